package business.video.livingstate.port;

import business.video.livingstate.data.model.LivingStateEntity;

/**
 * 直播状态加载端口。
 */
public interface LivingStateLoader {

    /**
     * 加载直播状态
     *
     * @param sessionId  会话/房间 id
     * @param platformId 平台 id
     * @param callback   结果回调
     */
    void load(String sessionId, String platformId, LoadCallback callback);

    /**
     * Outcome of load: the loaded entity on success, or the exception that stopped loading.
     */
    interface LoadCallback {
        void onSuccess(LivingStateEntity entity);
        void onError(Exception e);
    }
}
