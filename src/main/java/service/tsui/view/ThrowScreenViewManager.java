/*
 * Bridges the screen casting service and the UI of whatever activity is on top. init registers a
 * service callback object that reacts to browse, connect, play and search events: it opens the
 * device list dialog, fills it with search results and starts playback after a connection. It also
 * forwards exit, completion and progress events to the single registered OnThrowScreenListener.
 * The entity received when browsing starts is kept and gates whether selecting a device is allowed
 * to connect. A single shared instance is created lazily and holds the dialog, the listener and
 * that pending entity.
 */
package service.tsui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import service.inter.IThrowScreenService;
import service.inter.ServiceLocator;
import service.tsui.view.dialog.ThrowScreenExitDialog;
import service.tsui.view.dialog.ThrowScreenLandscapeDialog;
import service.tsui.view.listener.OnThrowScreenListener;
import uniform.custom.cache.ActivityStack;

/**
 * 投屏服务View管理
 */
public class ThrowScreenViewManager {
    private static ThrowScreenViewManager instance;
    private ThrowScreenLandscapeDialog landscapeDialog;
    private OnThrowScreenListener onThrowScreenListener;
    private ThrowScreenEntity prepareConnectEntity;

    public static ThrowScreenViewManager getInstance() {
        if (instance == null) {
            instance = new ThrowScreenViewManager();
        }
        return instance;
    }

    /**
     * Keeps a single listener and replaces any earlier one; the context argument is not used.
     */
    public void addOnThrowScreenListener(Context ctx, OnThrowScreenListener onThrowScreenListener) {
        this.onThrowScreenListener = onThrowScreenListener;
    }

    public void dismissLandscapeListDialog() {
        if (landscapeDialog != null) {
            landscapeDialog.dismiss();
        }
    }

    /**
     * Must run before any casting events are expected, since the callbacks below are only reached
     * through this registration.
     */
    public void init() {
        ServiceLocator.getInstance().getThrowScreenService().addOnThrowingScreenListener(onThrowingScreenClick);
    }


    public void removeThrowScreenListener(Context ctx) {
        this.onThrowScreenListener = null;
    }

    public void showLandscapeListDialog() {
        // Each call builds a new dialog on the current top activity and replaces the stored
        // reference, so dismissLandscapeListDialog only closes the latest dialog.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            landscapeDialog = new ThrowScreenLandscapeDialog(topActivity);
            landscapeDialog.setShowThrowScreenList();
            landscapeDialog.show();
            landscapeDialog.setOnItemListener(new ThrowScreenLandscapeDialog.OnItemClickListener() {
                @Override
                public void onSelectDevice(ThrowScreenSearchDetailBean deviceBean) {
                    // Connects only when the entity from the last browse start has a non-empty
                    // URL; otherwise the user gets a connection failed message instead.
                    if (prepareConnectEntity != null && !TextUtils.isEmpty(prepareConnectEntity.getUrl())) {
                        ServiceLocator.getInstance().getThrowScreenService().connect(deviceBean);
                    } else {
                        ToastUtils.showText("连接失败，请重新连接");
                    }
                }
            });
        }
    }

    public void showThrowScreenExitDialog() {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null) {
            // The confirmation can be closed only through its buttons, since back and outside
            // touches are disabled.
            new ThrowScreenExitDialog(topActivity)
                    .shouldCancelOnBackKeyDown(false)
                    .shouldCancelOnTouchOutside(false)
                    .setOnDialogClickListener(new ThrowScreenExitDialog.OnDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            // The entity is fetched before stop() is called and is then passed to
                            // the registered listener.
                            ThrowScreenEntity throwScreenVideoEntity = ServiceLocator.getInstance().getThrowScreenService().getThrowScreenVideoEntity();
                            ServiceLocator.getInstance().getThrowScreenService().stop();
                            onThrowScreenListener.onThrowScreenExit(throwScreenVideoEntity);
                        }
                    }).show();
        }
    }

    public void stopThrowScreen() {
        // Unlike the dialog path, the listener is told about the exit before the service is
        // stopped.
        ThrowScreenEntity throwScreenVideoEntity = ServiceLocator.getInstance().getThrowScreenService().getThrowScreenVideoEntity();
        onThrowScreenListener.onThrowScreenExit(throwScreenVideoEntity);
        ServiceLocator.getInstance().getThrowScreenService().stop();
    }

    IThrowScreenService.OnThrowingScreenListener onThrowingScreenClick = new IThrowScreenService.OnThrowingScreenListener() {
        @Override
        public void onBrowseStart(ThrowScreenEntity entity) {
            //开始浏览设备列表
            prepareConnectEntity = entity;
            showLandscapeListDialog();
        }

        @Override
        public void onBrowseStop() {

        }

        @Override
        public void onConnectError(String errorMsg) {
            ToastUtils.showText("连接失败，请重新连接");
        }

        @Override
        public void onConnectSuccess(ThrowScreenSearchDetailBean deviceBean, ThrowScreenEntity playEntity) {
            //连接投屏设备成功后开始播放
            if (deviceBean != null && playEntity != null) {
                // For video on demand, the local player position divided by 1000 is stored as the
                // resume point, for example 65000 becomes 65. Live streams skip this step.
                if (!playEntity.isLive()) {
                    LogUtils.e("dev onConnectSuccess : " + BusinessTransfer.$().getiVideoManager().getVideoProgress() / 1000);
                    playEntity.setLastPlayProgressRecord(BusinessTransfer.$().getiVideoManager().getVideoProgress() / 1000);
                }
                // Playback is started on the device before the UI listener hears about the new
                // casting session.
                ServiceLocator.getInstance().getThrowScreenService().play(2, false, playEntity);
                onThrowScreenListener.onStartThrowScreen(playEntity, deviceBean);
            }
        }

        @Override
        public void onDisconnect(String errorMsg) {

        }

        @Override
        public void onPlayError(String errorMsg) {
            //执行播放指令报错
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayExit() {
            //退出投屏指令
            dismissLandscapeListDialog();
        }

        @Override
        public void onPlayComplete() {
            //视频播放完成
            ThrowScreenEntity throwScreenVideoEntity = ServiceLocator.getInstance().getThrowScreenService().getThrowScreenVideoEntity();
            // The listener is notified only while the service still holds a casting entity.
            if (throwScreenVideoEntity != null) {
                onThrowScreenListener.onThrowScreenComplete(throwScreenVideoEntity);
                dismissLandscapeListDialog();
            }
        }

        @Override
        public void onPlayPositionUpdate(long playPosition, long playDuration) {
            //同步投屏视频进度
            ThrowScreenEntity throwScreenVideoEntity = ServiceLocator.getInstance().getThrowScreenService().getThrowScreenVideoEntity();
            if (throwScreenVideoEntity != null) {
                onThrowScreenListener.onThrowScreenProgress(throwScreenVideoEntity);
            }
        }

        @Override
        public void onSearchError(String errorMsg) {
            if (landscapeDialog != null) {
                // Passing nulls signals an empty or failed search to the dialog, which is updated
                // only if one has been shown.
                landscapeDialog.setScreenListData(null, null);
            }
        }

        @Override
        public void onSearchSuccess(List<ThrowScreenSearchDetailBean> devices) {
            if (landscapeDialog != null) {
                // The currently connected device data is passed along with the results so the
                // dialog can show the connection state in the list.
                landscapeDialog.setScreenListData(devices, ServiceLocator.getInstance().getThrowScreenService().getConnectDeviceData());
            }
        }

        @Override
        public void onStartLoading() {

        }
    };
}
