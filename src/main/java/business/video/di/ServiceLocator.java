/*
 * Builds and hands out the live-state use case over a chain of LivingStateLoaderProxy wrapping
 * LivingStateLoaderAdapter wrapping LivingStateApiImpl, and exposes the shared UseCaseExecutor
 * singleton.
 */
package business.video.di;

import business.video.livingstate.api.LivingStateApiImpl;
import business.video.livingstate.port.LivingStateLoaderProxy;
import business.video.livingstate.port.impl.LivingStateLoaderAdapter;
import business.video.livingstate.usecase.LivingStateUseCase;
import component.struct.usecase.UseCaseExecutor;

import java.lang.ref.WeakReference;

/**
 * 服务定位器
 */
public class ServiceLocator {

    public static WeakReference<LivingStateLoaderProxy> apiRef;

    public static UseCaseExecutor getConfig(){
        return UseCaseExecutor.getInstance();
    }

    public static LivingStateUseCase createService(){
        return new LivingStateUseCase(getApi());
    }

    public static LivingStateLoaderProxy getApi(){
        // The cached proxy is reused only while something else still holds it strongly; on first
        // use or after collection a new chain is built and cached.
        LivingStateLoaderProxy api = apiRef == null ? null : apiRef.get();
        if(api == null){
            api = new LivingStateLoaderProxy(
                    new LivingStateLoaderAdapter(new LivingStateApiImpl())
            );
            apiRef = new WeakReference<>(api);
        }
        return api;
    }
}
