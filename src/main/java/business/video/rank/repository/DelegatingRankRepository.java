/*
 * Forwards every getRankList call unchanged to the wrapped repository. RankUseCase requires this
 * concrete type.
 */
package business.video.rank.repository;

public class DelegatingRankRepository implements RankRepository {
    RankRepository delegate;

    public DelegatingRankRepository(RankRepository repo) {
        delegate = repo;
    }

    @Override
    public void getRankList(String dimension, String rankType, String studentId, String courseId, String lessonId, String classId, Callback2 callback) {
        delegate.getRankList(dimension,rankType,studentId,courseId,lessonId,classId,callback);
    }
}
