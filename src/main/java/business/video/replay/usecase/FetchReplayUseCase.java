/*
 * Use case that fetches replay info. runUseCase reads the ids from the params and asks the
 * delegating data source. A success becomes a ReplayResult and an error goes to onError, both
 * through the callback held by the base class. The params and result types are the input and
 * output the executor passes through.
 */
package business.video.replay.usecase;

import business.video.replay.data.model.RePlayEntity;
import business.video.replay.repository.DelegatingReplayDataSource;
import business.video.replay.repository.ReplayDataSource;
import component.struct.usecase.AsyncUseCase;

/**
 * 类描述: 获取课程回放信息
 */
public class FetchReplayUseCase extends AsyncUseCase<FetchReplayUseCase.ReplayParams, FetchReplayUseCase.ReplayResult> {

    private final DelegatingReplayDataSource source;

    public FetchReplayUseCase(DelegatingReplayDataSource source) {
        this.source = source;
    }

    @Override
    protected void runUseCase(ReplayParams requestValue) {
        source.fetchReplay(requestValue.courseId, requestValue.lessonId, requestValue.classId, requestValue.studentId, new ReplayDataSource.ReplayCallback() {
            @Override
            public void onSuccess(RePlayEntity model) {
                ReplayResult result = new ReplayResult(model);
                // The callback is read from the base class when the answer arrives, not captured
                // when the request starts, and it is not null-checked here.
                getCallback().onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }
        });
    }

    public static final class ReplayParams implements RequestParams {

        public String courseId;
        public String lessonId;
        /**
         * classId and studentId are private but still readable from runUseCase because it is in
         * the enclosing class.
         */
        private String classId;
        private String studentId;

        public ReplayParams(String courseId, String lessonId, String classId, String studentId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.studentId = studentId;
        }
    }

    public static final class ReplayResult implements ResponseData {

        public RePlayEntity replay;

        public ReplayResult(RePlayEntity replay) {
            this.replay = replay;
        }

    }

}
