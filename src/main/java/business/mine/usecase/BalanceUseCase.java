/*
 * Fetches the account balance from AccountServiceProxy and relays it to the callback set on the
 * use case. Repository errors pass through unchanged, and a successful BalanceEntity is wrapped in
 * a BalanceResult.
 */
package business.mine.usecase;

import business.mine.account.proxy.AccountService;
import business.mine.account.proxy.AccountServiceProxy;
import business.mine.data.model.BalanceEntity;

import component.struct.usecase.AsyncUseCase;

public class BalanceUseCase extends AsyncUseCase<BalanceUseCase.BalanceRequest, BalanceUseCase.BalanceResult> {

    private final AccountServiceProxy repository;

    public BalanceUseCase(AccountServiceProxy repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(BalanceRequest requestValues) {
        // 获取款项信息
        repository.getBalance(new AccountService.BalanceCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onSuccess(BalanceEntity balanceEntity) {
                // The entity is wrapped as received, possibly null; it is MinePresenter that skips
                // a null balance.
                BalanceResult result = new BalanceResult(balanceEntity);
                getCallback().onSuccess(result);
            }
        });

    }


    public final static class BalanceResult implements AsyncUseCase.ResponseData {

        public BalanceEntity balance;

        public BalanceResult(BalanceEntity balance) {
            this.balance = balance;
        }
    }

    /**
     * The request is empty because getBalance takes only the callback.
     */
    public final static class BalanceRequest implements AsyncUseCase.RequestParams {

    }
}
