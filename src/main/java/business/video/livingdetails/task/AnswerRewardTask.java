/*
 * Asks for the extra reward granted after a correct answer and passes it to the use-case callback.
 * runUseCase builds a map of the course, class, lesson and answer ids from AnswerRewardParams,
 * plus the student id held by StudentInfoManager. It calls fetchAnswerReward on the injected
 * repository and wraps the AnswerRewardEntity in AnswerRewardResult. Errors go to the callback
 * unchanged.
 */
package business.video.livingdetails.task;

import business.video.livingdetails.data.model.AnswerRewardEntity;
import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.struct.usecase.AsyncUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:回答问题正确 额外给予奖励
 */
public class AnswerRewardTask extends AsyncUseCase<AnswerRewardTask.AnswerRewardParams, AnswerRewardTask.AnswerRewardResult> {

    private final DelegatingLivingDetailsApi repository;

    public AnswerRewardTask(DelegatingLivingDetailsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(final AnswerRewardParams requestValues) {
        Map<String,String> paramsMap = new HashMap<>();
        // The student id is read from StudentInfoManager at the moment the task runs, not from the
        // params object. It therefore reflects whichever student that singleton holds at that
        // time.
        paramsMap.put("student_id", StudentInfoManager.getInstance().getStudentId());
        paramsMap.put("course_id",requestValues.getCourseId());
        paramsMap.put("class_id",requestValues.getClassId());
        paramsMap.put("lesson_id",requestValues.getLessonId());
        paramsMap.put("answer_id",requestValues.getAnswerId());
        repository.fetchAnswerReward(paramsMap, new LivingDetailsProxyApi.AnswerRewardCallback() {
            @Override
            public void onSuccess(AnswerRewardEntity response) {
                // The entity is wrapped without checks, so the caller receives whatever the
                // repository returned, null included.
                AnswerRewardResult result = new AnswerRewardResult(response);
                getCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }
        });
    }

    public static final class AnswerRewardParams implements AsyncUseCase.RequestParams{

        public String answerId;

        public String classId;

        public String courseId;

        public String lessonId;

        /**
         * Stores the course, class, lesson and answer ids that runUseCase puts into the request.
         * The argument order is course, class, lesson, student, answer, all strings.
         */
        public AnswerRewardParams(String courseId, String classId, String lessonId,String studentId,String answerId) {
            this.courseId = courseId;
            this.classId = classId;
            this.lessonId = lessonId;
            this.answerId = answerId;
        }

        public String getAnswerId() {
            return answerId;
        }

        public String getClassId() {
            return classId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getLessonId() {
            return lessonId;
        }
    }

    public static final class AnswerRewardResult implements AsyncUseCase.ResponseData {

        public AnswerRewardEntity reward;

        public AnswerRewardResult(AnswerRewardEntity reward) {
            this.reward = reward;
        }
    }

}
