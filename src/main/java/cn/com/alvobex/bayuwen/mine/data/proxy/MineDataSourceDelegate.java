/*
 * Forwards every MineDataSource call, with the same arguments and the same callback object, to
 * another MineDataSource given at construction. The use cases depend on this class, so whatever
 * source is wrapped, such as a MineDataSourceAdapter, can be chosen where the delegate is built
 * without changing them.
 */
package cn.com.alvobex.bayuwen.mine.data.proxy;

import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

/**
 * Tips:
 * 把所有调用原样委托给另一个 MineDataSource
 */
public class MineDataSourceDelegate implements MineDataSource {

    /**
     * Set only by the constructor, and no method checks it, so a null delegate makes the first
     * call throw NullPointerException.
     */
    private MineDataSource delegate = null;

    public MineDataSourceDelegate(MineDataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public void requestRenew(String studentId, String configKey,
                             MineRemoteApi.RenewCallback callback) {
        delegate.requestRenew(studentId, configKey, callback);
    }

    @Override
    public void requestPopupDialog(String hasNewVersion, String isForceUpgrade, MineRemoteApi.DialogCallback callback) {
        delegate.requestPopupDialog(hasNewVersion, isForceUpgrade, callback);
    }

    @Override
    public void reportPopupShown(String popupId, MineRemoteApi.ResultCallback callback) {
        delegate.reportPopupShown(popupId, callback);
    }

    @Override
    public void giveFreeVip(String studentNo, String gradeId, MineRemoteApi.SubmitCallback callback) {
        delegate.giveFreeVip(studentNo, gradeId, callback);
    }

}
