/*
 * Holds an order number and an order amount, both as strings with public fields and accessors.
 * trade_fee must be parsed by callers before any arithmetic.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 描述:订单详情
 */

public class ProductOrderBean extends Entry {
    public String order_num;//订单号
    public String trade_fee;//订单金额


    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getTrade_fee() {
        return trade_fee;
    }

    public void setTrade_fee(String trade_fee) {
        this.trade_fee = trade_fee;
    }
}
