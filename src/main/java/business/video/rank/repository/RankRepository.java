/*
 * Repository contract for the ranking list, reporting the loaded RankEntity or a failure through
 * Callback2 instead of a return value.
 */
package business.video.rank.repository;

import business.video.rank.data.model.RankEntity;

public interface RankRepository {

    /**
     *  回调接口
     */
    interface Callback2 {
        void onRankLoaded(RankEntity rank);
        void onError(Exception e);
    }

    void getRankList(String dimension, String rankType, String studentId, String courseId, String lessonId, String classId, RankRepository.Callback2 callback);
}
