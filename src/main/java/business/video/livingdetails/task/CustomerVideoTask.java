/*
 * Fetches the customer-service video information for one course, lesson and student. Unlike the
 * map-based tasks, runUseCase passes the three ids from CustomerVideoParams as separate arguments
 * to fetchCustomerVideo on the injected repository. It then wraps the CustomerVideoEntity in
 * CustomerVideoResult or forwards the exception. VideoDetailProvider.createCustomerVideoTask
 * builds it with the shared repository.
 */
package business.video.livingdetails.task;

import business.video.livingdetails.data.model.CustomerVideoEntity;
import business.video.livingdetails.proxy.DelegatingLivingDetailsApi;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import component.struct.usecase.AsyncUseCase;

/**
 * Description:获取客服视频信息
 */
public class CustomerVideoTask extends AsyncUseCase<CustomerVideoTask.CustomerVideoParams, CustomerVideoTask.CustomerVideoResult> {

    private final DelegatingLivingDetailsApi repository;

    public CustomerVideoTask(DelegatingLivingDetailsApi repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(final CustomerVideoParams requestValues) {
        // The fields are read directly because CustomerVideoParams exposes them as public fields
        // and defines no accessors.
        repository.fetchCustomerVideo(requestValues.courseId, requestValues.lessonId, requestValues.studentId, new LivingDetailsProxyApi.CustomerVideoCallback() {
            @Override
            public void onSuccess(CustomerVideoEntity response) {
                CustomerVideoResult result = new CustomerVideoResult(response);
                getCallback().onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                getCallback().onFailure(e);
            }
        });
    }

    /**
     * The fields are public and mutable, so any change made after construction but before
     * runUseCase reads them is what gets sent.
     */
    public static final class CustomerVideoParams implements AsyncUseCase.RequestParams{

        public  String courseId;
        public  String lessonId;
        public  String studentId;

        /**
         *
         * @param courseId 课程id
         * @param lessonId 课时id
         * @param studentId 学生id
         */
        public CustomerVideoParams(String courseId, String lessonId, String studentId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.studentId = studentId;
        }
    }

    public static final class CustomerVideoResult implements AsyncUseCase.ResponseData {

        public CustomerVideoEntity customerVideo;

        public CustomerVideoResult(CustomerVideoEntity customerVideo) {
            this.customerVideo = customerVideo;

        }
    }

}
