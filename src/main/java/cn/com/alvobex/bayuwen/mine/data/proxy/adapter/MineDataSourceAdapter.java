/*
 * Implements MineDataSource over a MineRemoteApi by passing each call's arguments through and
 * handing remoteApi a new callback whose two methods relay straight to the caller's callback. A
 * result therefore travels from the remote API through the wrapper to the caller unchanged, with
 * the same entity or exception object. Only requestRenew allows a null callback; the other three
 * always build a wrapper.
 */
package cn.com.alvobex.bayuwen.mine.data.proxy.adapter;

import business.mine.data.model.UserRenewEntity;

import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;
import cn.com.alvobex.bayuwen.main.data.model.CommonResultEntity;
import cn.com.alvobex.bayuwen.main.data.model.CommonSubmitEntity;

import cn.com.alvobex.bayuwen.mine.data.proxy.MineDataSource;
import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

/**
 * 把 MineDataSource 的调用转给 MineRemoteApi，
 * 并用新的回调对象把结果转回调用方的回调。
 */
public class MineDataSourceAdapter implements MineDataSource {

    /**
     * Every method calls this, so it must be non-null.
     */
    private final MineRemoteApi remoteApi;

    public MineDataSourceAdapter(MineRemoteApi remoteApi) {
        this.remoteApi = remoteApi;
    }

    /**
     * The wrapper given to remoteApi is null when the caller's callback is null, so the null
     * checks inside requestRenew still apply to it.
     */
    @Override
    public void requestRenew(String studentId, String configKey, MineRemoteApi.RenewCallback callback) {
        remoteApi.requestRenew(studentId, configKey, callback == null ? null : new MineRemoteApi.RenewCallback() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onRenewed(UserRenewEntity entity) {
                callback.onRenewed(entity);
            }
        });
    }

    @Override
    public void requestPopupDialog(String hasNewVersion, String isForceUpgrade, MineRemoteApi.DialogCallback callback) {
        // The wrapper is created even when callback is null, so a non-null callback is a
        // precondition here; a null one fails only when a result or error is relayed.
        remoteApi.requestPopupDialog(hasNewVersion, isForceUpgrade, new MineRemoteApi.DialogCallback() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onDialog(CommonDialogEntity entity) {
                callback.onDialog(entity);
            }
        });
    }

    @Override
    public void reportPopupShown(String popupId, MineRemoteApi.ResultCallback callback) {
        // Same relay as requestPopupDialog, so callback must be non-null.
        remoteApi.reportPopupShown(popupId, new MineRemoteApi.ResultCallback() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(CommonResultEntity t) {
                callback.onResult(t);
            }
        });
    }

    @Override
    public void giveFreeVip(String studentNo, String gradeId, MineRemoteApi.SubmitCallback callback) {
        // Same relay again, so callback must be non-null; the submit entity is passed on as
        // received.
        remoteApi.giveFreeVip(studentNo, gradeId, new MineRemoteApi.SubmitCallback() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSubmitted(CommonSubmitEntity t) {
                callback.onSubmitted(t);
            }
        });
    }
}
