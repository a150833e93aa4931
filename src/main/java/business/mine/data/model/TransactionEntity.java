/*
 * Serializable, so a record can be put into an Intent or Bundle as it is. Amount, order number and
 * time are all kept as the strings received. Summing or sorting by cash or created_at therefore
 * needs parsing first.
 */
package business.mine.data.model;

import java.io.Serializable;

/**
 * 交易明细的一条记录：
 */
public class TransactionEntity implements Serializable {

    //交易类型
    private String title;
    //交易金额
    private String cash;
    //订单编号
    private String number;
    //交易时间
    private String created_at;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
