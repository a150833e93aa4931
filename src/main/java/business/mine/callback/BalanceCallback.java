package business.mine.callback;

import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.TransactionListEntity;

/**
 * 我的账户回调
 */
public interface BalanceCallback {

    // 获取账户余额失败
    void onBalanceFailed(Exception e);

    // 获取账户余额成功
    void onBalanceLoaded(BalanceEntity balanceEntity);

    // 获取账户收支数据失败
    void onTransactionFailed(Exception e);

    // 获取账户收支数据成功
    void onTransactionLoaded(TransactionListEntity transactionListEntity);

    // 充值失败
    void onRechargeFailed(Exception e);

    // 充值成功
    void onRechargeLoaded(BalanceRechargeEntity balanceRechargeEntity);
}
