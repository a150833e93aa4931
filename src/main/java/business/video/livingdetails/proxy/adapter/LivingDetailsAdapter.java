/*
 * Bridges LivingDetailsProxyApi calls to a LivingDetailsApi by wrapping each caller callback in an
 * anonymous callback of the matching LivingDetailsApi type and passing the other arguments
 * unchanged. Results flow back the same way: the wrapped api invokes the anonymous callback, which
 * hands the same entity or exception object to the caller's callback without converting it. The
 * only state kept is the wrapped api.
 */
package business.video.livingdetails.proxy.adapter;

import business.video.livingdetails.api.LivingDetailsApi;
import business.video.livingdetails.data.model.AnswerQuestionEntity;
import business.video.livingdetails.data.model.AnswerRewardEntity;
import business.video.livingdetails.data.model.CustomerVideoEntity;
import business.video.livingdetails.data.model.MagicSpaceInfoEntity;
import business.video.livingdetails.data.model.VideoMagicCurrencyEntity;
import business.video.livingdetails.data.model.VideoSignInEntity;
import business.video.livingdetails.proxy.LivingDetailsProxyApi;

import java.util.Map;

/**
 * Adapts {@link LivingDetailsApi} to {@link LivingDetailsProxyApi} by translating the callbacks.
 */
public class LivingDetailsAdapter implements LivingDetailsProxyApi {
    /**
     * Does the actual work. It is final and set only by the constructor.
     */
    private final LivingDetailsApi api;

    public LivingDetailsAdapter(LivingDetailsApi api) {
        this.api = api;
    }

    /**
     * Success is forwarded only when the caller supplied a callback. The exception handed to
     * onFailure is the same object the api reported.
     */
    @Override
    public void fetchAnswerReward(Map<String, String> params, final AnswerRewardCallback callback) {
        api.fetchAnswerReward(params, new LivingDetailsApi.AnswerRewardCallback() {
            @Override
            public void onSuccess(AnswerRewardEntity entity) {
                if (callback != null)
                    callback.onSuccess(entity);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });

    }

    @Override
    public void fetchCustomerVideo(String roomId, String lessonId, String classId, final CustomerVideoCallback callback) {
        // This translation checks the callback for null on both success and failure.
        api.fetchCustomerVideo(roomId, lessonId, classId, new LivingDetailsApi.CustomerVideoCallback() {
            @Override
            public void onSuccess(CustomerVideoEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    @Override
    public void signIn(Map<String, String> params, final VideoSignInCallback callback) {
        // Forwards the caller's params map as is. The student_id that LivingDetailsApiImpl puts
        // into it therefore appears in the caller's own map.
        api.signIn(params, new LivingDetailsApi.VideoSignInCallback() {
            @Override
            public void onSuccess(VideoSignInEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });

    }

    @Override
    public void fetchAnswerQuestion(Map<String, String> params, final AnswerQuestionCallback callback) {
        // Uses the same wrapping as signIn, and the caller receives the same entity instance the
        // api delivered.
        api.fetchAnswerQuestion(params, new LivingDetailsApi.AnswerQuestionCallback() {
            @Override
            public void onSuccess(AnswerQuestionEntity model) {
                if (callback != null) {
                    callback.onSuccess(model);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void fetchMagicCurrency(Map<String, String> params, final VideoMagicCurrencyCallback callback) {
        // The params map is forwarded unchanged, so entries the api adds appear in the caller's
        // map.
        api.fetchMagicCurrency(params, new LivingDetailsApi.VideoMagicCurrencyCallback() {
            @Override
            public void onSuccess(VideoMagicCurrencyEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void fetchMagicSpaceInfo(Map<String, String> params, final MagicSpaceInfoCallback callback) {
        // Follows the same pattern as the other map-taking requests. The entity is neither checked
        // nor copied before it is forwarded.
        api.fetchMagicSpaceInfo(params, new LivingDetailsApi.MagicSpaceInfoCallback() {
            @Override
            public void onSuccess(MagicSpaceInfoEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }


}
