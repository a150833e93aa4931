/*
 * Declares five remote calls: recharge, balance lookup, batch upload, page configuration and paged
 * transactions. Every method returns void and reports its outcome through its own nested callback,
 * calling onSuccess with the parsed entity or onError with the exception.
 */
package business.mine.account.api;

import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.BatchUploadEntity;
import business.mine.data.model.MineConfigEntity;
import business.mine.data.model.TransactionListEntity;
import business.mine.usecase.BatchUploadUseCase;

/**
 * 我的接口相关api
 */
public interface MineAccountApi {

    // 充值
    void recharge(String amount, String channel, RechargeCallback callback);
    interface RechargeCallback{
        void onSuccess(BalanceRechargeEntity entity);
        void onError(Exception e);
    }

    // 钱包余额
    void getBalance(BalanceCallback callback);
    interface BalanceCallback{
        void onSuccess(BalanceEntity entity);
        void onError(Exception e);
    }

    // 批量上传
    void batchUpload(BatchUploadUseCase.BatchUploadRequest.BatchUploadParams params, BatchUploadCallback callback);
    interface BatchUploadCallback{
        void onSuccess(BatchUploadEntity entity);
        void onError(Exception e);
    }

    // 我的页面配置
    void getMineConfig(MineAccountApi.MineConfigCallback callback);
    interface MineConfigCallback {
        void onSuccess(MineConfigEntity entity);
        void onError(Exception e);
    }

    // 流水记录
    void getTransactions(String pageNumber, String pageSize, TransactionListCallback callback);
    interface TransactionListCallback{
        void onSuccess(TransactionListEntity entity);
        void onError(Exception e);
    }
}
