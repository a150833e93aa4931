/*
 * Builds each live lesson details request from the base API's common parameters plus
 * request-specific fields, then enqueues it through NetHelper with the passport token as the
 * Authorization header. Every method runs the same steps in order: get the common map and the
 * endpoint URL from ServiceTransfer, add the student id and the caller's fields, build a GET or
 * POST, and enqueue it with a ServiceNetCallback typed to the expected entity. Results arrive
 * asynchronously: onModelSuccess unwraps the model's data for the caller's onSuccess, and onError
 * goes to onFailure.
 */
package business.video.livingdetails.api;

import business.video.livingdetails.data.model.AnswerQuestionEntity;
import business.video.livingdetails.data.model.AnswerRewardEntity;
import business.video.livingdetails.data.model.CustomerVideoEntity;
import business.video.livingdetails.data.model.MagicSpaceInfoEntity;
import business.video.livingdetails.data.model.VideoMagicCurrencyEntity;
import business.video.livingdetails.data.model.VideoSignInEntity;

import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;

/**
 * Sends the live lesson details requests with the common parameters and the authorization header.
 */
public class LivingDetailsApiImpl implements LivingDetailsApi {

    /**
     * POSTs to v1/magic/spaceinfo. For example, params {a=1} become {a=1, student_id=<current id>}
     * and are then laid over the common map, so on any shared key the caller's value replaces the
     * common one.
     */
    @Override
    public void fetchMagicSpaceInfo(Map<String, String> params, final MagicSpaceInfoCallback callback) {
        try {

            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("v1/magic/spaceinfo");

            // Writes into the caller's map itself. If the map is unmodifiable this throws, the
            // outer catch prints the exception, and the callback is never called.
            params.put("student_id", StudentInfoManager.getInstance().getStudentId());
            // Runs after the student id is added so that it travels with the caller's fields.
            // Where a key is in both maps, the caller's value wins.
            commonParamsMap.putAll(params);
            NetHelper
                    .getInstance()
                    .doPost()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(commonParamsMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<MagicSpaceInfoEntity>() {
                        // Errors reported by ServiceNetCallback reach the caller unchanged, and a
                        // null callback is skipped.
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<MagicSpaceInfoEntity> model) {
                            // An exception thrown from the caller's onSuccess lands in this catch,
                            // and the caller then also receives onFailure after its onSuccess has
                            // started. A null callback also throws here and is then skipped below.
                            try {
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        }
                    });
        } catch (Exception e) {
            // Failures while reading the common params, the student id or the token, or while
            // building the request, are only printed. The callback gets neither success nor
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * POSTs to v1/attendance/sign. The steps match fetchMagicSpaceInfo, including adding
     * student_id to the caller's map.
     */
    @Override
    public void signIn(Map<String, String> params, final VideoSignInCallback callback) {
        try {

            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("v1/attendance/sign");

            params.put("student_id", StudentInfoManager.getInstance().getStudentId());
            commonParamsMap.putAll(params);
            NetHelper
                    .getInstance()
                    .doPost()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(commonParamsMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<VideoSignInEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<VideoSignInEntity> model) {
                            // As in fetchMagicSpaceInfo, an exception from the caller's onSuccess
                            // becomes an onFailure call.
                            try {
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs v1/student/answeraward. Unlike the other map-taking requests it adds no student_id, so
     * the caller's map is not written to. Only the common fields and the caller's fields are sent.
     */
    @Override
    public void fetchAnswerReward(Map<String, String> params, final AnswerRewardCallback callback) {
        try {

            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("v1/student/answeraward");

            // A caller field overrides a common field with the same key.
            commonParamsMap.putAll(params);
            NetHelper
                    .getInstance()
                    .doGet()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(commonParamsMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<AnswerRewardEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<AnswerRewardEntity> model) {
                            try {
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchAnswerQuestion(Map<String, String> params, final AnswerQuestionCallback callback) {
        try {
            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // GETs v1/student/student/checkvote.
            String url = ServiceTransfer.$().getBaseApi().buildUrl("v1/student/student/checkvote");

            // Runs before the merge. A student_id already in params is replaced by the current
            // one, and that value then also replaces any common student_id.
            params.put("student_id", StudentInfoManager.getInstance().getStudentId());

            commonParamsMap.putAll(params);
            NetHelper
                    .getInstance()
                    .doGet()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(commonParamsMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<AnswerQuestionEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<AnswerQuestionEntity> model) {
                            try {
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs lesson/lesson/applivedetail. It writes the three ids and the student id straight into
     * the common map instead of merging a caller map, and these four keys replace any common
     * fields of the same name.
     */
    @Override
    public void fetchCustomerVideo(String roomId, String lessonId, String classId, final CustomerVideoCallback callback) {
        try {

            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("lesson/lesson/applivedetail");

            commonParamsMap.put("room_id", roomId);
            commonParamsMap.put("lesson_id", lessonId);
            commonParamsMap.put("class_id", classId);
            commonParamsMap.put("student_id", StudentInfoManager.getInstance().getStudentId());

            NetHelper
                    .getInstance()
                    .doGet()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(commonParamsMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<CustomerVideoEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<CustomerVideoEntity> model) {
                            try {
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs to v1/magic/mycoin. Parameter handling is the same as in fetchMagicSpaceInfo, so the
     * caller's map also gains student_id.
     */
    @Override
    public void fetchMagicCurrency(Map<String, String> params, final VideoMagicCurrencyCallback callback) {
        try {

            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("v1/magic/mycoin");

            params.put("student_id", StudentInfoManager.getInstance().getStudentId());
            commonParamsMap.putAll(params);
            NetHelper
                    .getInstance()
                    .doPost()
                    .addHeader("Authorization", PassportManager.INSTANCE.getToken())
                    .params(commonParamsMap)
                    .url(url)
                    .buildEvent()
                    .enqueue(new ServiceNetCallback<VideoMagicCurrencyEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null)
                                callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<VideoMagicCurrencyEntity> model) {
                            try {
                                callback.onSuccess(model.getData());
                            } catch (Exception e) {
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        }
                    });
        } catch (Exception e) {
            // As in the other methods, the exception is only printed and the callback is not
            // informed.
            e.printStackTrace();
        }
    }
}
