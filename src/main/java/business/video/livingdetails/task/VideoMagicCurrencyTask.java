/*
 * Retrieves magic currency information for a course, lesson and student and hands it to the
 * use-case callback. runUseCase reads the three ids through the params getters and turns each into
 * text in a request map. It calls fetchMagicCurrency on the injected repository and wraps the
 * resulting VideoMagicCurrencyEntity in VideoMagicCurrencyResult. Failures are forwarded
 * unchanged.
 */
package business.video.livingdetails.task;

import business.video.livingdetails.data.model.VideoMagicCurrencyEntity;
import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import component.struct.usecase.AsyncUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:获取魔法币信息
 */
public class VideoMagicCurrencyTask extends AsyncUseCase<VideoMagicCurrencyTask.VideoMagicCurrencyParams, VideoMagicCurrencyTask.VideoMagicCurrencyResult> {

    private final DelegatingLivingDetailsApi repository;

    public VideoMagicCurrencyTask(DelegatingLivingDetailsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(final VideoMagicCurrencyParams requestValues) {
        // Each value is concatenated with an empty string, so a null id is sent as the text "null"
        // instead of a null value. For example, a null courseId gives course_id = "null".
        Map<String,String> map = new HashMap<>();
        map.put("course_id",""+requestValues.getCourseId());
        map.put("lesson_id",""+requestValues.getLessonId());
        map.put("student_id",""+requestValues.getStudentId());
        repository.fetchMagicCurrency(map, new LivingDetailsProxyApi.VideoMagicCurrencyCallback() {
            @Override
            public void onSuccess(VideoMagicCurrencyEntity response) {
                // The entity is wrapped unchanged, and the result's public field holds null if the
                // repository delivered null.
                VideoMagicCurrencyResult result = new VideoMagicCurrencyResult(response);
                getCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }
        });
    }

    public static final class VideoMagicCurrencyParams implements AsyncUseCase.RequestParams{

        /**
         * courseId is public while the other two ids are private. Code outside the class can
         * reassign it after construction and before the task reads it.
         */
        public String courseId;
        private String lessonId;
        private String studentId;

        /**
         *
         * @param courseId 课程id
         * @param lessonId 课时id
         * @param studentId 学生id
         */
        public VideoMagicCurrencyParams(String courseId, String lessonId, String studentId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.studentId = studentId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getStudentId() {
            return studentId;
        }
    }

    public static final class VideoMagicCurrencyResult implements AsyncUseCase.ResponseData {

        public VideoMagicCurrencyEntity videoMagicCurrency;

        public VideoMagicCurrencyResult(VideoMagicCurrencyEntity videoMagicCurrency) {
            this.videoMagicCurrency = videoMagicCurrency;

        }
    }

}
