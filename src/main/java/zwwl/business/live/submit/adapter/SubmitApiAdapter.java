/*
 * Adapts a SubmitApi to SubmitProxyApi. submitApply passes all six fields through unchanged and
 * relays success or error from the wrapped api to the caller's callback. Results are dropped when
 * that callback is null.
 */
package zwwl.business.live.submit.adapter;

import zwwl.business.live.submit.proxy.SubmitProxyApi;
import zwwl.business.live.submit.remote.SubmitApi;
import zwwl.business.live.submit.data.model.SubmitEntity;

/**
 * SubmitApiImpl 适配进 SubmitProxyApi
 * 代理模式
 */
public class SubmitApiAdapter implements SubmitProxyApi {

    private final SubmitApi api;

    public SubmitApiAdapter(SubmitApi api) {
        this.api = api;
    }

    @Override
    public void submitApply(String student_id, String course_id, String class_id, String lesson_id, String reason_type, String reason_content, final SubmitProxyCallback callback) {
        // The six strings are positional. Swapping two arguments still compiles but sends the
        // wrong values under the wrong names.
        api.submitApply(student_id, course_id, class_id, lesson_id, reason_type, reason_content, new SubmitApi.SubmitCallback() {
            @Override
            public void onSuccess(SubmitEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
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
