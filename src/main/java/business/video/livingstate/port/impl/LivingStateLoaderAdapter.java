/*
 * Adapts LivingStateApi to the LivingStateLoader port: load calls fetchStatus with the same
 * session and platform ids and relays the entity or the error to the port callback. A null
 * callback is tolerated, and the API result is then dropped.
 */
package business.video.livingstate.port.impl;

import business.video.livingstate.api.LivingStateApi;
import business.video.livingstate.data.model.LivingStateEntity;
import business.video.livingstate.port.LivingStateLoader;

/**
 * 将 LivingStateApi 包装为 LivingStateLoader 端口的实现。
 */
public class LivingStateLoaderAdapter implements LivingStateLoader {

    private final LivingStateApi loader;

    public LivingStateLoaderAdapter(LivingStateApi loader) {
        this.loader = loader;
    }

    @Override
    public void load(String sessionId, String platformId, LoadCallback callback) {
        loader.fetchStatus(sessionId, platformId, new LivingStateApi.LivingStateCallback() {
            @Override
            public void onSuccess(LivingStateEntity entity) {
                if (callback != null) callback.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) callback.onError(e);
            }
        });
    }
}
