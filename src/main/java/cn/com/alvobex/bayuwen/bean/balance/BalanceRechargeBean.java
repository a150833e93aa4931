/*
 * Pairs a PayInfoBean and a ProductOrderBean in one object, and both are null until set. The
 * getters return the stored references, so changes made through a returned object show up in this
 * bean too.
 */
package cn.com.alvobex.bayuwen.bean.balance;

import cn.com.alvobex.bayuwen.bean.PayInfoBean;
import cn.com.alvobex.bayuwen.bean.ProductOrderBean;
import cn.com.alvobex.bayuwen.model.Entry;

public class BalanceRechargeBean extends Entry {

    public PayInfoBean pay_info;
    public ProductOrderBean product_order;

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
