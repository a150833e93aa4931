/*
 * Runs the balance, recharge and transaction-list use cases through a UseCaseExecutor and reports
 * each outcome to a BalanceCallback view. Each load method builds a request, passes the use case,
 * the request and an anonymous result callback to the executor, and returns at once. Errors go to
 * the matching failure method, and a success reaches the view only when the result's payload is
 * non-null. A success with a null payload produces no view call at all.
 */
package business.mine.injection.presenter;

import business.mine.callback.BalanceCallback;
import business.mine.usecase.BalanceUseCase;
import business.mine.usecase.RechargeUseCase;
import business.mine.usecase.TransactionListUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

public class MinePresenter {

    /**
     * The view may be null if the constructor received null, which is why every callback checks it
     * before use.
     */
    private BalanceCallback view;
    private UseCaseExecutor taskRunner;
    private BalanceUseCase balanceUseCase;
    private TransactionListUseCase transactionUseCase;
    private RechargeUseCase rechargeUseCase;


    public MinePresenter(BalanceCallback view, UseCaseExecutor executor,
                         BalanceUseCase balanceUseCase,
                         TransactionListUseCase transactionUseCase,
                         RechargeUseCase rechargeUseCase) {
        this.view = view;
        this.taskRunner = executor;
        this.balanceUseCase = balanceUseCase;
        this.transactionUseCase = transactionUseCase;
        this.rechargeUseCase = rechargeUseCase;
    }

    public void loadBalance() {
        // BalanceRequest carries no fields, so each call fetches the balance with no inputs.
        taskRunner.execute(balanceUseCase, new BalanceUseCase.BalanceRequest(), new  AsyncUseCase.ResultCallback<BalanceUseCase.BalanceResult>() {
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onBalanceFailed(e);
                }
            }

            @Override
            public void onSuccess(BalanceUseCase.BalanceResult response) {
                if (response.balance != null) {
                    if (view != null) {
                        view.onBalanceLoaded(response.balance);
                    }
                }
            }
        });
    }

    /**
     * orderNo and payType are passed into RechargeRequest unchecked and in that order.
     */
    public void recharge(String orderNo, String payType) {
        taskRunner.execute(rechargeUseCase, new  RechargeUseCase.RechargeRequest(orderNo, payType), new AsyncUseCase.ResultCallback<RechargeUseCase.RechargeResult>() {
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onRechargeFailed(e);
                }
            }

            @Override
            public void onSuccess(RechargeUseCase.RechargeResult response) {
                // A null recharge payload is dropped, so neither onRechargeLoaded nor
                // onRechargeFailed runs.
                if (response.recharge != null) {
                    if (view != null) {
                        view.onRechargeLoaded(response.recharge);
                    }
                }
            }
        });
    }

    /**
     * startDate and endDate go straight into the request; the presenter neither validates nor
     * formats them.
     */
    public void loadTransactions(String startDate, String endDate) {
        taskRunner.execute(transactionUseCase, new TransactionListUseCase.TransactionListRequest(startDate, endDate), new AsyncUseCase.ResultCallback<TransactionListUseCase.TransactionListResult>() {
            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onTransactionFailed(e);
                }
            }

            @Override
            public void onSuccess(TransactionListUseCase.TransactionListResult response) {
                if (response.transactions != null) {
                    if (view != null) {
                        view.onTransactionLoaded(response.transactions);
                    }
                }
            }
        });
    }
}
