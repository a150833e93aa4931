/*
 * Pairs a product order with its pay information, whose BocEntity holds the channel-specific data;
 * either part may be null when it was never set.
 */
package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

public class ZhPayEntity extends BaseModel<ZhPayEntity> {

    private ProductOrderEntity product_order;
    private ZhPayInfoEntity pay_info;

    public ZhPayInfoEntity getPay_info() {
        return pay_info;
    }

    public ProductOrderEntity getProduct_order() {
        return product_order;
    }


    public void setPay_info(ZhPayInfoEntity pay_info) {
        this.pay_info = pay_info;
    }


    public void setProduct_order(ProductOrderEntity product_order) {
        this.product_order = product_order;
    }

}
