package zwwl.business.live.cache;

import java.lang.ref.WeakReference;

import component.struct.usecase.UseCaseExecutor;
import zwwl.business.live.submit.proxy.SubmitApiDelegate;
import zwwl.business.live.submit.adapter.SubmitApiAdapter;
import zwwl.business.live.submit.remote.SubmitApiImpl;
import zwwl.business.live.submit.usecase.SubmitUseCase;

/**
 * Keeps a weakly cached SubmitApiDelegate and builds use cases on top of it.
 */
public class LiveCacheHolder {

    /**
     * Held weakly, so the delegate can be collected once no caller keeps it; getSession then
     * builds a new one.
     */
    public static WeakReference<SubmitApiDelegate> sessionRef;

    /**
     * Each call makes a new use case over the shared delegate.
     */
    public static SubmitUseCase createController() {
        return new SubmitUseCase(getSession());
    }

    /**
     * Reuses the cached delegate while it is alive; otherwise wraps a new SubmitApiImpl in an
     * adapter and a delegate.
     */
    public static SubmitApiDelegate getSession() {
        if (null != sessionRef && null != sessionRef.get() ) {
        } else {
            SubmitApiAdapter submitApiAdapter = new SubmitApiAdapter(new SubmitApiImpl());
            sessionRef = new WeakReference<>( new SubmitApiDelegate(submitApiAdapter));
        }
        return sessionRef.get();
    }

    public static UseCaseExecutor getStructInfo() {
       return UseCaseExecutor.getInstance();
    }

}
