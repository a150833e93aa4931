/*
 * Sends the account, upload, configuration and transaction requests through NetHelper and hands
 * each parsed result to the caller's callback. Four methods follow one pattern: take the common
 * parameter map from ServiceTransfer's base API, add request fields, build the URL from a relative
 * path, attach the Authorization value from PassportManager, then enqueue a request whose
 * ServiceNetCallback unwraps BaseModel.getData(). The upload method differs: it starts an upload
 * request, adds no common parameters or Authorization header, and has no surrounding try block.
 * Results reach the caller only through the callback.
 */
package business.mine.account.api;

import android.text.TextUtils;

import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.BatchUploadEntity;
import business.mine.data.model.MineConfigEntity;
import business.mine.data.model.TransactionListEntity;
import business.mine.usecase.BatchUploadUseCase;

import component.net.NetHelper;
import component.net.request.IRequestBuild;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ServiceNetCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

/**
 * 我的接口 api具体实现
 */
public class MineAccountApiImpl implements MineAccountApi{

    // 充值
    @Override
    public void recharge(String amount, String channel, RechargeCallback callback) {
        // Any exception thrown while building the parameters or enqueuing the request is only
        // printed, and the callback is not called, so the caller then gets neither onSuccess nor
        // onError.
        try {
            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("account/recharge");
            // amount and channel are put in as given and scene is fixed to app; if the common map
            // already held one of these keys, put replaces its value.
            commonParamsMap.put("amount",amount);
            commonParamsMap.put("channel",channel);
            commonParamsMap.put("scene","app");
            // The request is a POST carrying the merged map; backOnMain(true) is requested for the
            // response callbacks.
            NetHelper.getInstance().doPost()
                    .params(commonParamsMap)
                    .url(url)
                    .addHeader("Authorization",PassportManager.getInstance().getAuthorization())
                    .buildEvent()
                    .backOnMain(true)
                    .enqueue(new ServiceNetCallback<BalanceRechargeEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<BalanceRechargeEntity> baseModel) {
                            // onSuccess is called without a null check; if it throws, whether from
                            // a null callback or from an exception inside the caller's own
                            // onSuccess, the catch passes that exception to onError when the
                            // callback is non-null, so a caller can see onError after its
                            // onSuccess has started.
                            try {
                                callback.onSuccess(baseModel.getData());
                            }catch (Exception e){
                                if (callback!=null){
                                    callback.onError(e);
                                }
                            }
                        }
                        @Override
                        public void onError(Exception e) {
                            // Failures reported by ServiceNetCallback are forwarded only when a
                            // callback was supplied.
                            if (callback!=null){
                                callback.onError(e);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 钱包余额
    @Override
    public void getBalance(BalanceCallback callback) {
        try {
            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("account/getbalance");
            // Balance is a GET carrying only the common parameters, with no request-specific
            // fields.
            NetHelper.getInstance().doGet()
                    .params(commonParamsMap)
                    .url(url)
                    .addHeader("Authorization",PassportManager.getInstance().getAuthorization())
                    .buildEvent()
                    .backOnMain(true)
                    .enqueue(new ServiceNetCallback<BalanceEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<BalanceEntity> baseModel) {
                            // Same rule as in recharge: an exception raised from onSuccess is
                            // handed to onError when the callback is non-null.
                            try {
                                callback.onSuccess(baseModel.getData());
                            }catch (Exception e){
                                if (callback!=null){
                                    callback.onError(e);
                                }
                            }
                        }
                        @Override
                        public void onError(Exception e) {
                            if (callback!=null){
                                callback.onError(e);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    // 批量上传
    @Override
    public void batchUpload(BatchUploadUseCase.BatchUploadRequest.BatchUploadParams params, BatchUploadCallback callback) {
        // Only the URL comes from the base API here; the upload request is started from
        // doUploadFile and receives its parameters one at a time.
        String url = ServiceTransfer.$().getBaseApi().buildUrl("thirdparty/qiniu/batchupload");
        IRequestBuild iRequestBuild = NetHelper
                .getInstance()
                .doUploadFile();
        // is_censor is set from uploadPath, and only when uploadPath is neither null nor empty,
        // since TextUtils.isEmpty treats both alike; otherwise no is_censor parameter is sent.
        if (!TextUtils.isEmpty(params.uploadPath)){
            iRequestBuild.param("is_censor",params.uploadPath);
        }
        // The file mappers from params are attached through addFile; no Authorization header and
        // no backOnMain(true) are set on this request.
        iRequestBuild
                .addFile(params.mappers)
                .url(url)
                .buildEvent()
                .enqueue(new ServiceNetCallback<BatchUploadEntity>() {
                    @Override
                    public void onModelSuccess(BaseModel<BatchUploadEntity> baseModel) {
                        // Neither callback call here is guarded: a null callback, or an exception
                        // thrown by it, propagates out of the ServiceNetCallback method.
                        callback.onSuccess(baseModel.getData());
                    }
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void getMineConfig(MineAccountApi.MineConfigCallback callback) {
        try {
            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // A POST to the personal student-type path whose my_page_config field is set to a
            // fixed value.
            String url = ServiceTransfer.$().getBaseApi().buildUrl("user/user/student-type-of-personal");
            commonParamsMap.put("my_page_config","edu_android_doushen_my_page_config");
            NetHelper.getInstance().doPost()
                    .params(commonParamsMap)
                    .url(url)
                    .addHeader("Authorization",PassportManager.getInstance().getAuthorization())
                    .buildEvent()
                    .backOnMain(true)
                    .enqueue(new ServiceNetCallback<MineConfigEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<MineConfigEntity> baseModel) {
                            try {
                                callback.onSuccess(baseModel.getData());
                            }catch (Exception e){
                                if (callback!=null){
                                    callback.onError(e);
                                }
                            }
                        }
                        @Override
                        public void onError(Exception e) {
                            if (callback!=null){
                                callback.onError(e);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void getTransactions(String pageNumber, String pageSize, MineAccountApi.TransactionListCallback callback) {
        try {
            Map<String, String> commonParamsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("account/transactions");
            // Page number and page size are sent as the strings passed in; no numeric or range
            // check is made here.
            commonParamsMap.put("page_number",pageNumber);
            commonParamsMap.put("page_size",pageSize);
            // Transactions are fetched with POST, whereas balance uses GET; both add the
            // Authorization header.
            NetHelper.getInstance().doPost()
                    .params(commonParamsMap)
                    .url(url)
                    .addHeader("Authorization",PassportManager.getInstance().getAuthorization())
                    .buildEvent()
                    .backOnMain(true)
                    .enqueue(new ServiceNetCallback<TransactionListEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<TransactionListEntity> baseModel) {
                            try {
                                callback.onSuccess(baseModel.getData());
                            }catch (Exception e){
                                if (callback!=null){
                                    callback.onError(e);
                                }
                            }
                        }
                        @Override
                        public void onError(Exception e) {
                            if (callback!=null){
                                callback.onError(e);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
