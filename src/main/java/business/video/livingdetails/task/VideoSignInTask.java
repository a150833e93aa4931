/*
 * Submits a live-lesson sign-in for a student and reports the server's answer. runUseCase copies
 * the course, class, lesson, student and attendance type from VideoSignInParams into a request map
 * and calls signIn on the injected repository. It wraps the VideoSignInEntity in
 * VideoSignInResult, and exceptions are forwarded to the caller's failure callback unchanged.
 */
package business.video.livingdetails.task;

import business.video.livingdetails.data.model.VideoSignInEntity;
import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import component.struct.usecase.AsyncUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 直播签到
 */
public class VideoSignInTask extends AsyncUseCase<VideoSignInTask.VideoSignInParams, VideoSignInTask.VideoSignInResult> {

    private final DelegatingLivingDetailsApi repository;

    public VideoSignInTask(DelegatingLivingDetailsApi repository) {
        this.repository = repository;

    }

    @Override
    protected void runUseCase(final VideoSignInParams requestValues) {

        // Unlike the currency and magic space tasks, values are put in without string
        // concatenation, so a null id stays a null value in the map.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("course_id",requestValues.getCourseId());
        paramsMap.put("class_id",requestValues.getClassId());
        paramsMap.put("lesson_id",requestValues.getLessonId());
        paramsMap.put("student_id",requestValues.getStudentId());
        // attendance_type is forwarded as given. The task does not check it, so whatever string
        // the caller chose reaches signIn.
        paramsMap.put("attendance_type",requestValues.getAttendanceType());

        repository.signIn(paramsMap,new LivingDetailsProxyApi.VideoSignInCallback(){
            @Override
            public void onSuccess(VideoSignInEntity response) {
                // Success only wraps the entity. The task stores no sign-in state, so each run
                // asks the repository afresh.
                VideoSignInResult result = new VideoSignInResult(response);
                getCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }
        });
    }

    public static final class VideoSignInParams implements AsyncUseCase.RequestParams{

        private String courseId;
        private String classId;
        private String lessonId;
        private String studentId;
        private String attendanceType;

        /**
         *
         * @param courseId 课程id
         * @param classId 班级id
         * @param lessonId 课时id
         * @param attendanceType 签到类型
         * @param studentId 学生id
         */
        public VideoSignInParams(String courseId, String classId, String lessonId,String attendanceType,String studentId) {
            // The constructor's parameter order is course, class, lesson, attendance type,
            // student, so attendance type comes before student. All five are strings, so a swapped
            // pair still compiles.
            this.courseId = courseId;
            this.classId = classId;
            this.lessonId = lessonId;
            this.attendanceType = attendanceType;
            this.studentId = studentId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getClassId() {
            return classId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getAttendanceType() {
            return attendanceType;
        }
    }

    public static final class VideoSignInResult implements AsyncUseCase.ResponseData {

        public VideoSignInEntity videoSignIn;

        public VideoSignInResult(VideoSignInEntity videoSignIn) {
            this.videoSignIn = videoSignIn;

        }
    }

}
