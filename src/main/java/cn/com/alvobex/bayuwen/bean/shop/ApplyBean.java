/*
 * Carries a single long id, which can hold values beyond int range; a new instance reads 0 until
 * it is set.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ApplyBean extends Entry {
    public long order_sales_id;

    public long getOrder_sales_id() {
        return order_sales_id;
    }

    public void setOrder_sales_id(long order_sales_id) {
        this.order_sales_id = order_sales_id;
    }
}
