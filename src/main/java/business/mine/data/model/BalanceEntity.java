/*
 * Parsed through BaseModel; its one field keeps the balance as text, not a number.
 */
package business.mine.data.model;

import service.net.model.BaseModel;

/**
 * 钱包余额实体类：
 */
public class BalanceEntity extends BaseModel<BalanceEntity> {

    //余额
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
