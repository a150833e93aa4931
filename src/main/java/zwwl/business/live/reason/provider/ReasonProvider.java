/*
 * Builds the reason call chain: a ReasonApiDelegate around a ReasonApiAdapter around a
 * ReasonApiImpl, placed in a new ReasonUseCase, plus the shared UseCaseExecutor. The delegate is
 * cached only through a weak reference, so it is reused while held elsewhere and rebuilt once
 * collected.
 */
package zwwl.business.live.reason.provider;

import java.lang.ref.WeakReference;

import component.struct.usecase.UseCaseExecutor;

import zwwl.business.live.reason.proxy.ReasonApiDelegate;
import zwwl.business.live.reason.adapter.ReasonApiAdapter;
import zwwl.business.live.reason.remote.ReasonApiImpl;
import zwwl.business.live.reason.usecase.ReasonUseCase;

/**
 * Reason 调用进入口
 */
public class ReasonProvider {

    public static WeakReference<ReasonApiDelegate> instance;

    public static ReasonUseCase createUseCase() {

        return new ReasonUseCase(getApi());
    }

    public static ReasonApiDelegate getApi() {
        // Reading get() once into a local keeps the object strongly held, so it cannot be cleared
        // between the null check and the return.
        ReasonApiDelegate api = instance == null ? null : instance.get();
        if (api == null) {
            api = new ReasonApiDelegate(new ReasonApiAdapter(new ReasonApiImpl()));
            instance = new WeakReference<>(api);

        }
        return api;
    }

    public static UseCaseExecutor getExecutor() {
        return UseCaseExecutor.getInstance();
    }
}
