/*
 * Adapts RankApi to the repository contract: all six filter arguments pass through unchanged, and
 * each RankApi.RankCallback result is translated into the matching Callback2 call.
 */
package business.video.rank.repository.impl;

import business.video.rank.api.RankApi;
import business.video.rank.data.model.RankEntity;
import business.video.rank.repository.RankRepository;

public class RankRepositoryImpl implements RankRepository {
    private final RankApi api;

    public RankRepositoryImpl(RankApi api) {
        this.api = api;
    }

    @Override
    public void getRankList(String dimension, String rankType, String studentId, String courseId, String lessonId, String classId, Callback2 callback) {
        api.getRankList(dimension,rankType,studentId,courseId,lessonId,classId, new RankApi.RankCallback() {
            @Override
            public void onRankLoaded(RankEntity rank) {
                // A null callback is tolerated: the request still runs and its result is
                // discarded.
                if (callback != null) {
                    callback.onRankLoaded(rank);
                }
            }
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
