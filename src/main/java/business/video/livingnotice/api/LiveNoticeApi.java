package business.video.livingnotice.api;

import business.video.livingnotice.data.model.ReportLiveStateEntity;

/**
 * Description:支持业务相关的上报接口
 */
public interface LiveNoticeApi {

    /**
     * 对外调用入口, 用于反馈打点信息
     * @param room_id   房间ID
     * @param channel_id    频道ID
     * @param notice_type 消息类型
     * @param lesson_id 课时ID
     * @param callback  服务端回调接口
     */
    void sendNotice(String room_id,String channel_id,String notice_type,String userId,String lesson_id,LiveNoticeCallback callback);

    /**
     * 服务端返回结果回调接口
     */
    interface LiveNoticeCallback{
        /**
         * Receives the data part of the server response.
         */
        void onSuccess(ReportLiveStateEntity entity);
        /**
         * Receives the failure reported by the network request.
         */
        void onError(Exception e);
    }
}
