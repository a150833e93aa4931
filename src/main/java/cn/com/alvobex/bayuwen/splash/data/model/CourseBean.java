/*
 * Holds a set of URL strings and two integer flags as a mutable bean, with one getter and one
 * setter per field and no other logic. It implements Serializable, so an instance can be written
 * through Java serialization with all its fields. Getter and setter names keep the snake_case
 * field names, for example getCoupon_url for coupon_url.
 */
package cn.com.alvobex.bayuwen.splash.data.model;

import java.io.Serializable;

public class CourseBean implements Serializable {
    /**
     * Each string field is stored exactly as given, with no check for null, empty text or URL
     * format; an unset field reads as null.
     */
    private String class_report_base_url;
    private String coupon_url;
    private String course_url;
    private String edit_student_info_url;
    private String examine_version;
    private String mall_base_url;
    private String my_address_url;
    private String my_class_times_url;
    private String my_course_url;
    private String order_url;
    private String shopping_cart_url;
    /**
     * Unlike the strings, these two ints read as 0 when never set, so a stored zero cannot be told
     * apart from a missing value.
     */
    private int show;
    private int show_master_classes;

    public String getClass_report_base_url() {
        return class_report_base_url;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getCourse_url() {
        return course_url;
    }

    public String getEdit_student_info_url() {
        return edit_student_info_url;
    }

    public String getExamine_version() {
        return examine_version;
    }

    public String getMall_base_url() {
        return mall_base_url;
    }

    public String getMy_address_url() {
        return my_address_url;
    }

    public String getMy_class_times_url() {
        return my_class_times_url;
    }

    public String getMy_course_url() {
        return my_course_url;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getShopping_cart_url() {
        return shopping_cart_url;
    }

    public int getShow() {
        return show;
    }

    public int getShow_master_classes() {
        return show_master_classes;
    }

    /**
     * Setters overwrite the field directly, so the bean can be filled in any order and a field can
     * be set again later.
     */
    public void setClass_report_base_url(String class_report_base_url) {
        this.class_report_base_url = class_report_base_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public void setCourse_url(String course_url) {
        this.course_url = course_url;
    }

    public void setEdit_student_info_url(String edit_student_info_url) {
        this.edit_student_info_url = edit_student_info_url;
    }

    public void setExamine_version(String examine_version) {
        this.examine_version = examine_version;
    }

    public void setMall_base_url(String mall_base_url) {
        this.mall_base_url = mall_base_url;
    }

    public void setMy_address_url(String my_address_url) {
        this.my_address_url = my_address_url;
    }

    public void setMy_class_times_url(String my_class_times_url) {
        this.my_class_times_url = my_class_times_url;
    }

    public void setMy_course_url(String my_course_url) {
        this.my_course_url = my_course_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }

    public void setShopping_cart_url(String shopping_cart_url) {
        this.shopping_cart_url = shopping_cart_url;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setShow_master_classes(int show_master_classes) {
        this.show_master_classes = show_master_classes;
    }
}
