/*
 * Declares the wallet operations callers use: recharge, balance lookup and paged transaction
 * history, each reporting through its own callback with onSuccess or onError. These callback types
 * mirror those in MineAccountApi but are separate interfaces, so callers of this service do not
 * reference the API layer.
 */
package business.mine.account.proxy;

import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.TransactionListEntity;

/**
 * 钱包服务
 */
public interface AccountService {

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


    // 流水记录
    void getTransactions(String pageNumber, String pageSize, TransactionListCallback callback);
    interface TransactionListCallback{
        void onSuccess(TransactionListEntity entity);
        void onError(Exception e);
    }
}
