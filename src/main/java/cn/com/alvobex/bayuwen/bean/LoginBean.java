/*
 * Carries a login result: a token string, a UserModel, an expired string, a student flag, an
 * HxAccountBean, coupon texts, an int coupon_dialog and a gift_bag flag. Each field is public and
 * also has a getter and setter, so reads and writes through either path see the same state.
 * Nothing is checked on set: objects stay null, ints 0 and booleans false until assigned.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.UserModel;

public class LoginBean extends Entry {
    public String token;
    public UserModel userinfo;
    public String expired;
    public boolean isStudent;
    public HxAccountBean haccount;
    public String coupon_desc;
    public String coupon_button_desc;
    public int coupon_dialog;
    public boolean gift_bag;

    public String getCoupon_button_desc() {
        return coupon_button_desc;
    }

    public void setCoupon_button_desc(String coupon_button_desc) {
        this.coupon_button_desc = coupon_button_desc;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public int getCoupon_dialog() {
        return coupon_dialog;
    }

    public void setCoupon_dialog(int coupon_dialog) {
        this.coupon_dialog = coupon_dialog;
    }


    public HxAccountBean getHaccount() {
        return haccount;
    }

    public void setHaccount(HxAccountBean haccount) {
        this.haccount = haccount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    /**
     * The getter has the same name as the field isStudent. Java keeps methods and fields apart, so
     * this compiles and simply returns the field.
     */
    public boolean isStudent() {
        return isStudent;
    }

    /**
     * The setter is named setStudent, not setIsStudent, so JavaBeans introspection pairs it with
     * isStudent() as a property called student.
     */
    public void setStudent(boolean student) {
        isStudent = student;
    }

    public boolean isGift_bag() {
        return gift_bag;
    }

    public void setGift_bag(boolean gift_bag) {
        this.gift_bag = gift_bag;
    }
}
