/*
 * Declares the six asynchronous requests of the live lesson details screen, each reporting back
 * through its own two-method callback type instead of a return value. Five requests take a string
 * map of fields, and the customer video request takes three ids. These callback types are separate
 * from the matching ones in LivingDetailsProxyApi, and LivingDetailsAdapter converts between them.
 */
package business.video.livingdetails.api;

import business.video.livingdetails.data.model.AnswerQuestionEntity;
import business.video.livingdetails.data.model.AnswerRewardEntity;
import business.video.livingdetails.data.model.CustomerVideoEntity;
import business.video.livingdetails.data.model.MagicSpaceInfoEntity;
import business.video.livingdetails.data.model.VideoMagicCurrencyEntity;
import business.video.livingdetails.data.model.VideoSignInEntity;

import java.util.Map;

/**
 * Network requests for the live lesson details screen.
 */
public interface LivingDetailsApi {
    /**
     * In LivingDetailsApiImpl, onSuccess gets the data unwrapped from the response model, and
     * onFailure gets either the network error or an exception thrown while success was being
     * delivered.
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
        void onSuccess(AnswerQuestionEntity entity);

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


    /**
     * Takes the room, lesson and class ids as separate arguments rather than a map.
     */
    void fetchCustomerVideo(String roomId, String lessonId, String classId, CustomerVideoCallback callback);

    /**
     * In LivingDetailsApiImpl every map-taking request except fetchAnswerReward puts a student_id
     * entry into the caller's map, so the map must be mutable.
     */
    void signIn(Map<String, String> params, VideoSignInCallback callback);

    void fetchAnswerReward(Map<String, String> params, AnswerRewardCallback callback);

    void fetchAnswerQuestion(Map<String, String> params, AnswerQuestionCallback callback);

    void fetchMagicCurrency(Map<String, String> params, VideoMagicCurrencyCallback callback);

    void fetchMagicSpaceInfo(Map<String, String> params, MagicSpaceInfoCallback callback);


}
