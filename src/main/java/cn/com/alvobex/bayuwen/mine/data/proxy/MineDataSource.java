/*
 * Declares the four asynchronous requests of the mine module; each returns nothing and reports its
 * outcome later through one of the callback types nested in MineRemoteApi.
 */
package cn.com.alvobex.bayuwen.mine.data.proxy;

import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

/**
 * Tips:
 * mine 模块内使用的数据接口，回调沿用 MineRemoteApi 的回调
 */
public interface MineDataSource {

    void requestRenew(String studentId, String configKey, MineRemoteApi.RenewCallback callback);

    /**
     * Both flags are plain strings, and the implementations shown pass them on unchanged.
     */
    void requestPopupDialog(String hasNewVersion, String isForceUpgrade, MineRemoteApi.DialogCallback callback);

    void reportPopupShown(String popupId, MineRemoteApi.ResultCallback callback);

    void giveFreeVip(String studentNo, String gradeId, MineRemoteApi.SubmitCallback callback);

}
