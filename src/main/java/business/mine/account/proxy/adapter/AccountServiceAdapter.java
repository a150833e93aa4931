/*
 * Implements AccountService on top of a MineAccountApi by wrapping each caller callback in the
 * matching MineAccountApi callback type. Each wrapper passes the entity or exception straight
 * through and drops it when the caller's callback is null, so passing null is allowed and simply
 * discards the outcome. Request arguments reach the remote API unchanged.
 */
package business.mine.account.proxy.adapter;

import business.mine.account.api.MineAccountApi;
import business.mine.account.proxy.AccountService;
import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.TransactionListEntity;

/**
 * 服务接口适配器
 */
public class AccountServiceAdapter implements AccountService {

    /**
     * Performs the actual requests; assigned once in the constructor and never replaced.
     */
    private final MineAccountApi remote;
    public AccountServiceAdapter(MineAccountApi remote) {
        this.remote = remote;
    }

    @Override
    public void recharge(String amount, String channel, AccountService.RechargeCallback callback) {
        // The caller's callback is captured only by this anonymous wrapper and nothing is stored
        // on the adapter, so separate calls share no state.
        remote.recharge(amount, channel, new MineAccountApi.RechargeCallback() {
            @Override
            public void onSuccess(BalanceRechargeEntity entity) {
                if (callback!=null){
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback!=null){
                    callback.onError(e);
                }
            }
        });
    }


    @Override
    public void getBalance(AccountService.BalanceCallback callback) {
        remote.getBalance(new MineAccountApi.BalanceCallback() {
            @Override
            public void onSuccess(BalanceEntity entity) {
                if (callback!=null){
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback!=null){
                    callback.onError(e);
                }
            }
        });
    }

    @Override
    public void getTransactions(String pageNumber, String pageSize, AccountService.TransactionListCallback callback) {
        // Page number and size go to the remote call unchanged; the wrapper only converts the
        // callback type.
        remote.getTransactions(pageNumber,pageSize, new MineAccountApi.TransactionListCallback() {
            @Override
            public void onSuccess(TransactionListEntity entity) {
                if (callback!=null){
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback!=null){
                    callback.onError(e);
                }
            }
        });
    }
}
