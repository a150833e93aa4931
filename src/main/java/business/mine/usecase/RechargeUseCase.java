/*
 * Submits a recharge for an order number and a payment type to AccountServiceProxy and relays the
 * result through the use case's callback. A BalanceRechargeEntity is wrapped in a RechargeResult,
 * and errors pass through unchanged.
 */
package business.mine.usecase;

import business.mine.account.proxy.AccountService;
import business.mine.account.proxy.AccountServiceProxy;
import business.mine.data.model.BalanceRechargeEntity;

import component.struct.usecase.AsyncUseCase;

public class RechargeUseCase extends AsyncUseCase<RechargeUseCase.RechargeRequest, RechargeUseCase.RechargeResult> {

    private final AccountServiceProxy repository;

    public RechargeUseCase(AccountServiceProxy repository) {
        this.repository = repository;
    }

    @Override
    protected void runUseCase(RechargeRequest requestValues) {
        // The request fields reach the repository in the order orderNo then payType; because both
        // are Strings, swapping them would still compile.
        repository.recharge(requestValues.orderNo, requestValues.payType, new AccountService.RechargeCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onSuccess(BalanceRechargeEntity balanceReChargeEntity) {
                RechargeResult rechargeResult = new RechargeResult(balanceReChargeEntity);
                getCallback().onSuccess(rechargeResult);
            }
        });

    }


    public final static class RechargeResult implements AsyncUseCase.ResponseData {

        public BalanceRechargeEntity recharge;

        public RechargeResult(BalanceRechargeEntity recharge) {
            this.recharge = recharge;
        }
    }

    /**
     * Both fields are public and mutable, and the constructor does not check them for null or
     * empty values.
     */
    public final static class RechargeRequest implements AsyncUseCase.RequestParams {

        public String orderNo;
        public String payType;

        public RechargeRequest(String orderNo, String payType) {
            this.orderNo = orderNo;
            this.payType = payType;
        }
    }
}
