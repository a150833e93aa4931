/*
 * Requests the question to answer for a given course, class, lesson and student, and delivers it
 * to the use-case callback. runUseCase packs the four ids from AnswerQuestionParams into a request
 * map and hands the map to the injected DelegatingLivingDetailsApi. It wraps the returned
 * AnswerQuestionEntity in AnswerQuestionResult, and failures are forwarded unchanged. The
 * repository comes through the constructor, so the caller decides which instance the task shares.
 */
package business.video.livingdetails.task;

import business.video.livingdetails.data.model.AnswerQuestionEntity;
import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import component.struct.usecase.AsyncUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 回答指定问题
 */
public class AnswerQuestionTask extends AsyncUseCase<AnswerQuestionTask.AnswerQuestionParams, AnswerQuestionTask.AnswerQuestionResult> {

    private final DelegatingLivingDetailsApi repository;

    public AnswerQuestionTask(DelegatingLivingDetailsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(final AnswerQuestionParams requestValues) {

        // The keys are the request parameter names passed to fetchAnswerQuestion. A null id is
        // still put into the map as a null value, since HashMap accepts null values.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("class_id",requestValues.getClassId());
        paramsMap.put("lesson_id",requestValues.getLessonId());
        paramsMap.put("student_id",requestValues.getStudentId());
        paramsMap.put("course_id",requestValues.getCourseId());

        repository.fetchAnswerQuestion(paramsMap, new LivingDetailsProxyApi.AnswerQuestionCallback() {
            @Override
            public void onSuccess(AnswerQuestionEntity response) {
                // The entity is wrapped as is, without checks, so a null response reaches the
                // caller as a result whose question field is null.
                AnswerQuestionResult result = new AnswerQuestionResult(response);
                getCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }
        });
    }

    public static final class AnswerQuestionParams implements AsyncUseCase.RequestParams{

        private String lessonId;
        private String classId;
        private String studentId;
        private String courseId;

        /**
         * The argument order is course, class, lesson, student, which differs from the field order
         * above. All four are strings, so swapping two of them still compiles.
         */
        public AnswerQuestionParams(String courseId,String classId,String lessonId,String studentId) {
            this.lessonId = lessonId;
            this.classId = classId;
            this.studentId = studentId;
            this.courseId = courseId;
        }

        public String getLessonId() {
            return lessonId;
        }

        public String getClassId() {
            return classId;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getCourseId() {
            return courseId;
        }
    }

    public static final class AnswerQuestionResult implements AsyncUseCase.ResponseData {

        public AnswerQuestionEntity question;

        public AnswerQuestionResult(AnswerQuestionEntity question) {
            this.question = question;

        }
    }

}
