/*
 * Declares the six live lesson details requests in the form callers use. Its nested callback types
 * mirror those of LivingDetailsApi one for one but are distinct types, so a callback of one
 * interface cannot be passed to the other. LivingDetailsAdapter wraps each callback to bridge
 * them, and DelegatingLivingDetailsApi forwards calls between implementations of this interface.
 */
package business.video.livingdetails.proxy;

import business.video.livingdetails.data.model.AnswerQuestionEntity;
import business.video.livingdetails.data.model.AnswerRewardEntity;
import business.video.livingdetails.data.model.CustomerVideoEntity;
import business.video.livingdetails.data.model.MagicSpaceInfoEntity;
import business.video.livingdetails.data.model.VideoMagicCurrencyEntity;
import business.video.livingdetails.data.model.VideoSignInEntity;

import java.util.Map;

/**
 * Live lesson details requests as seen by the callers.
 */
public interface LivingDetailsProxyApi {

    /**
     * Each callback has onSuccess with the response entity and onFailure with the exception.
     * Through LivingDetailsAdapter, a null callback is skipped on success.
     */
    interface VideoSignInCallback {
        void onSuccess(VideoSignInEntity entity);

        void onFailure(Exception e);
    }


    interface AnswerRewardCallback {
        void onSuccess(AnswerRewardEntity entity);

        void onFailure(Exception e);
    }


    interface AnswerQuestionCallback {
        void onSuccess(AnswerQuestionEntity model);

        void onFailure(Exception e);
    }

    interface CustomerVideoCallback {
        void onSuccess(CustomerVideoEntity entity);

        void onFailure(Exception e);
    }

    interface VideoMagicCurrencyCallback {
        void onSuccess(VideoMagicCurrencyEntity entity);

        void onFailure(Exception e);
    }

    interface MagicSpaceInfoCallback {
        void onSuccess(MagicSpaceInfoEntity entity);

        void onFailure(Exception e);
    }


    void fetchAnswerReward(Map<String, String> params, AnswerRewardCallback callback);

    /**
     * Takes the three ids directly. LivingDetailsAdapter passes them on unchanged.
     */
    void fetchCustomerVideo(String roomId, String lessonId, String classId, CustomerVideoCallback callback);

    void signIn(Map<String, String> params, VideoSignInCallback callback);

    void fetchAnswerQuestion(Map<String, String> params, AnswerQuestionCallback callback);

    void fetchMagicCurrency(Map<String, String> params, VideoMagicCurrencyCallback callback);

    void fetchMagicSpaceInfo(Map<String, String> params, MagicSpaceInfoCallback callback);

}
