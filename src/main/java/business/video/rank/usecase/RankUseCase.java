/*
 * Runs a ranking request: runUseCase unpacks Request2 into the repository call and wraps the
 * loaded RankEntity in a Response2 for AsyncUseCase's callback. getCallback() is read when the
 * result or error arrives, not when the request starts, so it must be non-null at that moment.
 */
package business.video.rank.usecase;

import business.video.rank.data.model.RankEntity;
import business.video.rank.repository.DelegatingRankRepository;
import business.video.rank.repository.RankRepository;

import component.struct.usecase.AsyncUseCase;

public class RankUseCase extends AsyncUseCase<RankUseCase.Request2, RankUseCase.Response2> {

    DelegatingRankRepository repository;

    public RankUseCase(DelegatingRankRepository repo) {
        repository = repo;
    }

    @Override
    protected void runUseCase(Request2 request) {
        repository.getRankList(
                request.dimension,
                request.rankType,
                request.studentId,
                request.courseId,
                request.lessonId,
                request.classId,
                new RankRepository.Callback2() {
                    public void onRankLoaded(RankEntity rank) {
                        Response2 response = new Response2(rank);
                        getCallback().onSuccess(response);
                    }

                    public void onError(Exception e) {
                        getCallback().onError(e);
                    }
                });
    }


    /**
     *  请求参数
     */
    public static final class Request2 implements RequestParams {
        public String dimension;        // 维度
        public String rankType;         // 排行榜类型
        public String studentId;        // 学生ID
        public String courseId;         // 课程ID
        public String lessonId;         // 课节ID
        public String classId;          // 班级ID

        /**
         * All parameters are positional Strings, so callers must keep the order dimension,
         * rankType, studentId, courseId, lessonId, classId; a swap still compiles.
         */
        public Request2(String dimension,String rankType,String studentId,String courseId,String lessonID,String classId){
            this.dimension = dimension;
            this.rankType = rankType;
            this.studentId = studentId;
            this.courseId = courseId;
            this.lessonId = lessonID;
            this.classId = classId;
        }
    }

    /**
     * 返回
     */
    public static final class Response2 implements ResponseData {
        /**
         * Holds whatever the repository delivered, which can be null when the server model carries
         * no data.
         */
        public RankEntity rank;

        public Response2(RankEntity rank) {
            this.rank = rank;
        }
    }
}
