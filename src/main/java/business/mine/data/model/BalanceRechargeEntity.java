/*
 * Recharge response model that pairs the payment credentials (PayInfoEntity) with the order
 * created for the top-up (ProductOrderEntity). Neither field has a default, so each getter returns
 * null until it is set.
 */
package business.mine.data.model;

import service.net.model.BaseModel;

/**
 * 充值信息的Entity类：
 */
public class BalanceRechargeEntity extends BaseModel<BalanceRechargeEntity> {

    //支付凭据
    private PayInfoEntity pay_info;
    //充值信息
    private ProductOrderEntity product_order;

    public PayInfoEntity getPay_info() {
        return pay_info;
    }

    public ProductOrderEntity getProduct_order() {
        return product_order;
    }

    public void setPay_info(PayInfoEntity pay_info) {
        this.pay_info = pay_info;
    }

    public void setProduct_order(ProductOrderEntity product_order) {
        this.product_order = product_order;
    }
}
