/*
 * Holds one long order_sales_id behind a getter and setter; it reads 0 until set.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ApplyBean extends Entry {

    long order_sales_id;

    public long getOrder_sales_id() {
        return order_sales_id;
    }

    public void setOrder_sales_id(long order_sales_id) {
        this.order_sales_id = order_sales_id;
    }
}
