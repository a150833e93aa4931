/*
 * Declares the ranking-list request, which reports its result through RankCallback with either the
 * loaded RankEntity or an exception.
 */
package business.video.rank.api;

import business.video.rank.data.model.RankEntity;

/**
 *  排行榜
 */
public interface RankApi {
    /**
     * 请求回调接口
     */
    interface RankCallback {
        void onRankLoaded(RankEntity rank);
        void onError(Exception e);
    }

    void getRankList(String dimension, String rankType, String studentId, String courseId, String lessonId, String classId, RankCallback callback);
}
