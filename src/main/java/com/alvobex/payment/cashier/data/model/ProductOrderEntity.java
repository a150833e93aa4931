/*
 * Carries an order number and trade fee, both kept as strings; it sits under ZhPayEntity as
 * product_order.
 */
package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

public class ProductOrderEntity extends BaseModel<ProductOrderEntity> {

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
