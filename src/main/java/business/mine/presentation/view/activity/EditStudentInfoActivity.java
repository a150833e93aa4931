/*
 * Web page for editing student info, opened at "/user/editStudent". The base web activity gets its
 * title, URL and flags through the getRouter overrides, which return fields injected from the
 * launching intent. initViews injects those fields and sets up MineModule before calling
 * super.initViews, so the fields hold the intent's values when the base setup runs. Bridge calls
 * named "edit_student_info" go to EditStudentInfoBridge and the rest fall through to the base
 * class. onNeedPermission starts a camera permission request, and onRefreshEvent sends an event
 * through EventDispatcher.
 */
package business.mine.presentation.view.activity;

import android.content.Intent;

import business.mine.module.MineModule;
import business.mine.callback.ActionCallback;
import business.mine.presentation.view.bridge.EditStudentInfoBridge;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.Event;
import component.event.EventDispatcher;

import java.util.ArrayList;

import service.extension.web.view.BaseWebActivity;

import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.utils.permission.CameraPermissionHelper;
import uniform.custom.utils.permission.PermissionHandler;

/**
 * 编辑用户信息的Activity
 */
@Route(path = "/user/editStudent")
public class EditStudentInfoActivity extends BaseWebActivity implements ActionCallback, PermissionHandler {
    // 页面标题
    @Autowired(name = "title")
    protected String pageTitle;

    // 页面链接
    @Autowired(name = "url")
    protected String pageUrl;

    // 返回跳转后是否需要更新
    @Autowired(name = "refresh")
    protected boolean needRefresh;

    // 当前打开是否要检查登录状态
    @Autowired(name = "login")
    protected boolean needLogin;

    // 当前打开是否显示分享标记
    @Autowired(name = "share")
    protected boolean showShare;

    // 当前打开是否需要隐藏头部导航栏
    @Autowired(name = "hideheader")
    protected boolean hideHeader;

    @Override
    protected String getHeadBackgroundColor() {
        return null;
    }

    /**
     * Sets hideHeader to false; because injection falls back to the current value, the header
     * stays visible when the launch has no "hideheader" extra.
     */
    public EditStudentInfoActivity() {
        super();
        hideHeader = false;
        new ArrayList<>();
    }

    @Override
    public void agreeHandlerNext() {
    }

    @Override
    public void onNeedPermission(String url, String params) {
        // The url and params arguments are ignored; every call starts the same camera permission
        // request.
        getHandlerPermissions().requestPermissions();
    }

    @Override
    public BasePermissionHelper createHandlerPermissions() {
        return new CameraPermissionHelper(this);
    }

    @Override
    public void refuseHandlerNext() {
    }

    @Override
    protected boolean getRouterHideHeader() {
        return hideHeader;
    }

    @Override
    protected boolean getRouterIsShare() {
        return showShare;
    }

    @Override
    protected boolean getRouterNeedLogin() {
        return needLogin;
    }

    @Override
    protected boolean getRouterNeedRefresh() {
        return needRefresh;
    }

    @Override
    protected String getRouterTitle() {
        return pageTitle;
    }

    @Override
    protected String getRouterUrl() {
        return pageUrl;
    }

    @Override
    protected void initViews(Intent intent) {
        getHandlerPermissions().setHandler(this);
        initLoadingDialog(this);
        // Injection comes before super.initViews so that the getRouter overrides return the intent
        // values rather than defaults during base setup.
        ARouter.getInstance().inject(this);
        MineModule.init();
        MineModule.register();
        super.initViews(intent);
    }

    @Override
    public void finishCurrentPage() {
        finish();
    }

    @Override
    public void onRefreshEvent() {
        // Sends an Event with code 36 and a null payload to the shared dispatcher's listeners.
        EventDispatcher.getInstance().dispatch(new Event(36, null));
    }

    @Override
    public String onExtraBridge(String url, String params, boolean injected, String url1, String params1, JSONObject jsonObject) {
        // HANDLE_METHOD is invoked with a null receiver, passing the bridge arguments plus this
        // activity, and its result is cast to String and returned as it is. An exception from the
        // call or from the cast is printed, and the request then falls through to the base bridge.
        try {
            if ("edit_student_info".equals(url)) {
                return (String) EditStudentInfoBridge.HANDLE_METHOD.invoke(null, params, injected, url1, params1, jsonObject, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(url, params, injected, url1, params1, jsonObject);
    }
}
