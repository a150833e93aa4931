/*
 * One page of records parsed through BaseModel. The list stays null until set, since the field has
 * no initializer, so check before iterating.
 */
package business.mine.data.model;

import java.util.List;

import service.net.model.BaseModel;

/**
 * 流水记录实体类：一页交易明细
 */
public class TransactionListEntity extends BaseModel<TransactionListEntity> {

    private List<TransactionEntity> transactions;

    public List<TransactionEntity> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<TransactionEntity> transactions) {
        this.transactions = transactions;
    }
}
