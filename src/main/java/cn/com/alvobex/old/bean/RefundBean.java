/*
 * Joins a refund id with its RefundOrderBean and the KeModel course it concerns. Each part is
 * stored by reference and is null until set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.KeModel;

public class RefundBean extends Entry {

    private String id;
    /**
     * The oid and real_fee values live inside this RefundOrderBean.
     */
    private RefundOrderBean order;
    private KeModel course;

    public KeModel getCourse() {
        return course;
    }

    public String getId() {
        return id;
    }

    public RefundOrderBean getOrder() {
        return order;
    }

    public void setCourse(KeModel course) {
        this.course = course;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(RefundOrderBean order) {
        this.order = order;
    }
}
