/*
 * Implements LivingDetailsProxyApi by passing every call, with its arguments and callback
 * unchanged, to another LivingDetailsProxyApi given at construction, such as a
 * LivingDetailsAdapter. It adds no behaviour of its own, and since the class is not final, a
 * subclass can override single requests and inherit the rest.
 */
package business.video.livingdetails.proxy;

import java.util.Map;

/**
 * Forwards every request to the wrapped implementation.
 */
public class DelegatingLivingDetailsApi implements LivingDetailsProxyApi {
    /**
     * Set in the constructor and never reassigned here. Each method dereferences it, so a null
     * delegate makes every call throw NullPointerException.
     */
    private LivingDetailsProxyApi delegate;

    public DelegatingLivingDetailsApi(LivingDetailsProxyApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fetchAnswerReward(Map<String, String> params, AnswerRewardCallback callback) {
        delegate.fetchAnswerReward(params, callback);
    }

    @Override
    public void fetchCustomerVideo(String roomId, String lessonId, String classId, CustomerVideoCallback callback) {
        delegate.fetchCustomerVideo(roomId, lessonId, classId, callback);
    }

    @Override
    public void signIn(Map<String, String> params, VideoSignInCallback callback) {
        delegate.signIn(params, callback);
    }

    @Override
    public void fetchAnswerQuestion(Map<String, String> params, AnswerQuestionCallback callback) {
        delegate.fetchAnswerQuestion(params, callback);
    }

    @Override
    public void fetchMagicCurrency(Map<String, String> params, VideoMagicCurrencyCallback callback) {
        delegate.fetchMagicCurrency(params, callback);
    }

    @Override
    public void fetchMagicSpaceInfo(Map<String, String> params, MagicSpaceInfoCallback callback) {
        delegate.fetchMagicSpaceInfo(params, callback);
    }


}
