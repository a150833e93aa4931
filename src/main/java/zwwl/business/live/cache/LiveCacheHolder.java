/*
 * Lazily builds a SubmitApiDelegate over a SubmitApiAdapter and SubmitApiImpl, and holds it only
 * by a static weak reference, so once the collector clears it the next call builds a new chain;
 * createController passes the current delegate to each new SubmitUseCase.
 */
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

    public static WeakReference<SubmitApiDelegate> sessionRef;

    public static SubmitUseCase createController() {
        return new SubmitUseCase(getSession());
    }

    public static SubmitApiDelegate getSession() {
        // The local keeps the delegate strongly reachable until it is returned; a null field and a
        // cleared referent both lead to a rebuild.
        SubmitApiDelegate session = null == sessionRef ? null : sessionRef.get();
        if (null == session) {
            SubmitApiAdapter submitApiAdapter = new SubmitApiAdapter(new SubmitApiImpl());
            session = new SubmitApiDelegate(submitApiAdapter);
            sessionRef = new WeakReference<>(session);
        }
        return session;
    }

    public static UseCaseExecutor getStructInfo() {
       return UseCaseExecutor.getInstance();
    }

}
