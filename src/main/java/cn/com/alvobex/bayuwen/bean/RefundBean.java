/*
 * Ties a service id to the course, a KeModel, and to the refund order, a RefundOrderBean, all
 * public with accessors. The nested objects stay null until set, so a chain like
 * getOrder().getOid() needs a null check first.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.KeModel;

/**
 * 描述:退款数据
 */

public class RefundBean extends Entry {
   public String id ;//服务编号
    public KeModel course;//课程信息
    public RefundOrderBean order;//退款订单信息

    public KeModel getCourse() {
        return course;
    }

    public void setCourse(KeModel course) {
        this.course = course;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RefundOrderBean getOrder() {
        return order;
    }

    public void setOrder(RefundOrderBean order) {
        this.order = order;
    }
}
