/*
 * Holds an order id string and a real_fee double; the fee reads 0.0 until setReal_fee runs.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class RefundOrderBean extends Entry {

    private String oid;
    private double real_fee;

    public String getOid() {
        return oid;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }
}
