/*
 * Carries one order number as text, and a new instance holds null until it is set.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class CanceShoplOrderBean extends Entry {
    public String order_num;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
