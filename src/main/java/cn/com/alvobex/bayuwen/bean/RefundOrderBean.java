/*
 * Holds an order id string and the actual amount as a double, both public with accessors. real_fee
 * reads 0.0 when unset.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 描述:退款订单
 */

public class RefundOrderBean extends Entry {
    public String oid;//订单编号
    public double real_fee;//实际金额

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }
}
