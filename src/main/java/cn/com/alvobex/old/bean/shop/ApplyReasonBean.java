/*
 * Wraps one list of ReasonBean items under sales_reason. The getter returns the stored list
 * itself, which is null until set.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ApplyReasonBean extends Entry {

    private List<ReasonBean> sales_reason;

    public List<ReasonBean> getSales_reason() {
        return sales_reason;
    }

    public void setSales_reason(List<ReasonBean> sales_reason) {
        this.sales_reason = sales_reason;
    }
}
