/*
 * Forwards each AccountService call to the AccountService given at construction, with the same
 * arguments and callback. It adds no checks of its own, so null handling and threading are
 * whatever the delegate does.
 */
package business.mine.account.proxy;

/**
 * 服务代理接口
 */
public class AccountServiceProxy implements AccountService{

    private AccountService delegate;
    public AccountServiceProxy(AccountService accountService){
        this.delegate = accountService;
    }

    @Override
    public void recharge(String amount, String channel, RechargeCallback callback) {
        delegate.recharge(amount,channel, callback);
    }

    @Override
    public void getBalance(AccountService.BalanceCallback callback) {
        delegate.getBalance(callback);
    }

    @Override
    public void getTransactions(String pageNumber, String pageSize, AccountService.TransactionListCallback callback) {
        delegate.getTransactions(pageNumber,pageSize, callback);
    }
}
