/*
 * Forwards submitApply, with all six fields and the callback, unchanged to the SubmitProxyApi it
 * wraps. SubmitUseCase depends on this class rather than on the interface.
 */
package zwwl.business.live.submit.proxy;

/**
 * Submit UseCase 使用的 API 入口
 */
public class SubmitApiDelegate implements SubmitProxyApi {

    private SubmitProxyApi delegate;

    public SubmitApiDelegate(SubmitProxyApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void submitApply(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content, SubmitProxyCallback callback) {
        delegate.submitApply(student_id, course_id, class_id, lesson_id, reason_type, reason_content, callback);
    }
}
