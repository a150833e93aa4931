/*
 * Wraps a single list of ReasonBean items imported from another package. The list is null until
 * set, so callers need a null check before iterating it.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.old.bean.shop.ReasonBean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ApplyReasonBean extends Entry {
    public List<ReasonBean> sales_reason;

    public List<ReasonBean> getSales_reason() {
        return sales_reason;
    }

    public void setSales_reason(List<ReasonBean> sales_reason) {
        this.sales_reason = sales_reason;
    }
}
