/*
 * Runs the personal center's background requests through a shared UseCaseExecutor and passes each
 * outcome to a MineDataCallback view. Each public method builds a params object and hands it to
 * taskRunner.execute together with its use case and an anonymous ResultCallback, whose onSuccess
 * or onError calls the view. The methods are independent and need no call order. The only shared
 * state is the view and the use cases, all set once in the constructor.
 */
package cn.com.alvobex.bayuwen.mine.ui.presenter;

import business.mine.usecase.MineConfigUseCase;

import cn.com.alvobex.bayuwen.mine.ui.view.MineDataCallback;
import cn.com.alvobex.bayuwen.mine.usecase.PopupDialogUseCase;
import cn.com.alvobex.bayuwen.mine.usecase.PopupShownUseCase;
import cn.com.alvobex.bayuwen.mine.usecase.RenewUseCase;
import cn.com.alvobex.bayuwen.mine.usecase.VipGiftUseCase;

import com.alibaba.android.arouter.launcher.ARouter;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;

public class MinePresenter {
    private MineDataCallback view;
    private UseCaseExecutor taskRunner;

    private PopupDialogUseCase dialogRequest;

    private PopupShownUseCase markReadRequest;

    private MineConfigUseCase configRequest;

    private RenewUseCase renewRequest;

    public MinePresenter(MineDataCallback view,
                         UseCaseExecutor taskRunner,
                         PopupDialogUseCase dialogRequest,
                         VipGiftUseCase noticeRequest,
                         PopupShownUseCase markReadRequest,
                         RenewUseCase renewUseCase,
                         MineConfigUseCase configRequest) {
        this.view = view;
        this.dialogRequest = dialogRequest;
        this.taskRunner = taskRunner;
        this.markReadRequest = markReadRequest;
        this.renewRequest = renewUseCase;
        this.configRequest = configRequest;
    }

    /**
     * Reports a popup as shown by its id. Both callbacks are empty, so success and failure are
     * dropped and the view never hears about either.
     */
    public void markRead(String id) {
        taskRunner.execute(markReadRequest, new PopupShownUseCase.PopupShownParams(id), new AsyncUseCase.ResultCallback<PopupShownUseCase.PopupShownResult>() {
            @Override
            public void onSuccess(PopupShownUseCase.PopupShownResult response) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    // 加载个人中心数据
    public void loadMineConfig() {
        taskRunner.execute(configRequest, new MineConfigUseCase.MineConfigRequest(), new AsyncUseCase.ResultCallback<MineConfigUseCase.MineConfigResult>() {
            @Override
            public void onSuccess(MineConfigUseCase.MineConfigResult response) {
                // A null view is tolerated and the result is simply discarded. The same guard
                // appears in every callback below.
                if (null != view) {
                    view.onMineConfig(response.config);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != view) {
                    view.onLoadError(e);
                }
            }
        });
    }

    /**
     * Both flags go unchanged into the dialog params as strings. The popup type in the reply
     * decides what happens next.
     */
    public void loadDialog(String isOpen, String isShow) {
        taskRunner.execute(dialogRequest, new PopupDialogUseCase.PopupDialogParams(isOpen, isShow), new AsyncUseCase.ResultCallback<PopupDialogUseCase.PopupDialogResult>() {
            @Override
            public void onSuccess(PopupDialogUseCase.PopupDialogResult response) {
                // Without a dialog entity there is nothing to show or route, so neither the view
                // nor the router is touched.
                if (response.dialogEntity == null) {
                    return;
                }
                int type = response.dialogEntity.getType();
                LogUtils.d("活动弹窗--------弹窗类型---------" + type);
                response.dialogEntity.getRuleBean();
                // Types 1 and 3 open the update route with the application context. Type 2 is
                // handled below, and any other type is ignored: type 4, for example, does nothing.
                if (type == 1 || type == 3) {//强制升级

                    //调起App更新跳转页面
                    ARouter.getInstance().build("/update/force").navigation(App.getInstance().app);
                }
                // Type 2 reaches the view only when its info is present. Type 2 with null info is
                // dropped without any error callback.
                if (type == 2 && response.dialogEntity.getInfo() != null) {
                    //活动弹窗数据回调给界面展示
                    if (null != view) {
                        view.onDialogReady(response.dialogEntity);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != view) {
                    // Only the message string is passed on, and it is null for an exception
                    // created without one.
                    view.onDialogFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Renewal data goes to onUserRenew. Errors go to onLoadError, the same callback that config
     * failures use, so the view cannot tell the two apart by callback alone.
     */
    public void loadUserRenew(String studentId, String kind) {

        taskRunner.execute(renewRequest, new RenewUseCase.RenewParams(studentId, kind), new AsyncUseCase.ResultCallback<RenewUseCase.RenewResult>() {
            @Override
            public void onSuccess(RenewUseCase.RenewResult response) {
                if (null != view) {
                    view.onUserRenew(response.renewEntity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != view) {
                    view.onLoadError(e);
                }
            }
        });

    }
}
