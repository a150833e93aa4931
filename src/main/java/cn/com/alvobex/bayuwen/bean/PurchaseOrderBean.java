package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.KeModel;

/**
 * A line of the course purchase list (the course cart): its id, whether the user is a VIP there
 * (is_vip 1), and the course.
 */
public class PurchaseOrderBean extends Entry {

    private String id;
    private int is_vip;
    private KeModel course;

    public String getId() {
        return id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public KeModel getCourse() {
        return course;
    }
}
