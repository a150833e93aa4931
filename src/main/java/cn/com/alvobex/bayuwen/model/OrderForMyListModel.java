package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.old.model.KeModel;

import java.util.List;

/**
 * A course order in the user's order lists: its id and number (oid), the amount to pay and the
 * amount paid (both in fen), whether it can be refunded (0 no), the course card's link and name,
 * and its courses.
 */
public class OrderForMyListModel extends Entry {

    private String id;
    private String oid;
    private double trade_fee;
    private double real_fee;
    private int can_refund;
    private String url;
    private String class_permit_name;
    private List<KeModel> courses;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public double getTrade_fee() {
        return trade_fee;
    }

    public double getReal_fee() {
        return real_fee;
    }

    public void setReal_fee(double real_fee) {
        this.real_fee = real_fee;
    }

    public int getCan_refund() {
        return can_refund;
    }

    public String getUrl() {
        return url;
    }

    public String getClass_permit_name() {
        return class_permit_name;
    }

    public List<KeModel> getCourses() {
        return courses;
    }

    public void setCourses(List<KeModel> courses) {
        this.courses = courses;
    }
}
