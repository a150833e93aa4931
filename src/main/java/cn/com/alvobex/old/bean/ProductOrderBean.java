/*
 * Carries an order number and a trade fee, both as Strings. The fee is not parsed here, so a
 * caller that needs a number must convert it.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ProductOrderBean extends Entry {

    private String order_num;
    private String trade_fee;

    public String getOrder_num() {
        return order_num;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }
}
