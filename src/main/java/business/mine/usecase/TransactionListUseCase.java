/*
 * Requests the transaction list for a date range from AccountServiceProxy and relays it through
 * the use case's callback. A successful TransactionListEntity is wrapped in a
 * TransactionListResult, and errors pass through unchanged.
 */
package business.mine.usecase;

import business.mine.account.proxy.AccountService;
import business.mine.account.proxy.AccountServiceProxy;
import business.mine.data.model.TransactionListEntity;

import component.struct.usecase.AsyncUseCase;

public class TransactionListUseCase extends AsyncUseCase<TransactionListUseCase.TransactionListRequest, TransactionListUseCase.TransactionListResult> {

    private final AccountServiceProxy repository;

    public TransactionListUseCase(AccountServiceProxy repository) {
        this.repository = repository;
    }

    /**
     * startDate and endDate are forwarded in that order, as the caller supplied them, and no date
     * format is enforced here.
     */
    @Override
    protected void runUseCase(TransactionListRequest requestValues) {
        // 获取款项信息
        repository.getTransactions(requestValues.startDate, requestValues.endDate, new AccountService.TransactionListCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onSuccess(TransactionListEntity transactionsListEntity) {
                TransactionListResult result = new TransactionListResult(transactionsListEntity);
                getCallback().onSuccess(result);
            }
        });

    }


    public final static class TransactionListResult implements AsyncUseCase.ResponseData {

        public TransactionListEntity transactions;

        public TransactionListResult(TransactionListEntity transactions) {
            this.transactions = transactions;
        }
    }

    public final static class TransactionListRequest implements AsyncUseCase.RequestParams {

        public String startDate;
        /**
         * endDate is private, yet runUseCase reads it, because Java lets the enclosing top-level
         * class reach a nested class's private members; code outside this file cannot read it.
         */
        private String endDate;

        public TransactionListRequest(String startDate, String endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }
}
