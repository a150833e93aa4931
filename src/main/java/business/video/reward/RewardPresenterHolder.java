/*
 * Shares one ReportLiveStateProxy through a static weak reference. It builds a new proxy over a
 * LiveNoticeApiImpl-backed adapter whenever none exists yet or the earlier one has been collected.
 */
package business.video.reward;

import business.video.livingnotice.api.LiveNoticeApiImpl;
import business.video.report.request.ReportLiveStateProxy;
import business.video.report.request.impl.ReportLiveStateAdapter;
import business.video.report.task.ReportLiveStateTask;

import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * ReportLiveStateProxy 弱引用持有者
 */

public class RewardPresenterHolder {

    /**
     * Held weakly, so the proxy lives only while some caller keeps a strong reference to it.
     */
    public static WeakReference<ReportLiveStateProxy> presenterRef;

    /**
     * Each call makes a new task, but tasks made while the proxy is still alive share the same
     * one.
     */
    public static ReportLiveStateTask newSignInManager() {
        return new ReportLiveStateTask(getPresenter());
    }

    public static ReportLiveStateProxy getPresenter() {

        ReportLiveStateProxy presenter = presenterRef == null ? null : presenterRef.get();
        if (presenter == null) {
            presenter = new ReportLiveStateProxy(new ReportLiveStateAdapter(new LiveNoticeApiImpl()));
            presenterRef = new WeakReference<>(presenter);
        }

        return presenter;
    }

    public static UseCaseExecutor getRequestManager() {
        return UseCaseExecutor.getInstance();
    }

}
