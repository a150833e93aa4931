/*
 * Bundles a PayInfoBean and a ProductOrderBean into one result object. Both references start null
 * and the accessors only store and return them, so callers must null-check either part before use.
 */
package cn.com.alvobex.old.bean.balance;

import cn.com.alvobex.old.bean.PayInfoBean;
import cn.com.alvobex.old.bean.ProductOrderBean;
import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 功能：充值成功返回的数据
 *
 */
public class BalanceRechargeBean extends Entry {

    private PayInfoBean pay_info;
    private ProductOrderBean product_order;

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public ProductOrderBean getProduct_order() {
        return product_order;
    }

    public void setPay_info(PayInfoBean pay_info) {
        this.pay_info = pay_info;
    }

    public void setProduct_order(ProductOrderBean product_order) {
        this.product_order = product_order;
    }


}
