/*
 * Runs a live-state fetch inside the AsyncUseCase framework. runUseCase hands the request's roomId
 * and platformId to the proxy loader, wraps a loaded entity in LivingStateResult and passes it to
 * the callback held by the base class, or forwards the error there. The entity inside a result may
 * be null, and LivingRoomPresenter checks for that.
 */
package business.video.livingstate.usecase;

import business.video.livingstate.data.model.LivingStateEntity;
import business.video.livingstate.port.LivingStateLoader;
import business.video.livingstate.port.LivingStateLoaderProxy;

import component.struct.usecase.AsyncUseCase;

/**
 * 直播状态用例：通过加载端口获取直播状态
 */
public class LivingStateUseCase extends AsyncUseCase<LivingStateUseCase.LivingStateRequest, LivingStateUseCase.LivingStateResult> {

    private final LivingStateLoaderProxy loader;

    public LivingStateUseCase(LivingStateLoaderProxy loader) {
        this.loader = loader;
    }

    @Override
    protected void runUseCase(LivingStateRequest requestData) {
        loader.load(requestData.roomId, requestData.platformId, new LivingStateLoader.LoadCallback() {
            @Override
            public void onSuccess(LivingStateEntity entity) {
                LivingStateResult result = new LivingStateResult(entity);
                getCallback().onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }
        });
    }

    public static final class LivingStateRequest implements RequestParams {
        /**
         * LivingRoomPresenter fills this with its session id.
         */
        public String roomId;
        public String platformId;

        public LivingStateRequest(String roomId, String platformId) {
            this.roomId = roomId;
            this.platformId = platformId;
        }
    }

    public static final class LivingStateResult implements ResponseData {
        public LivingStateEntity entity;

        public LivingStateResult(LivingStateEntity entity) {
            this.entity = entity;
        }
    }
}
