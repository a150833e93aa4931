/*
 * Holds the result of signing in: a token and an expired string, a UserModel, an HxAccountBean, a
 * student flag and several coupon fields. It only stores and returns these values; nothing here
 * checks the token or parses the expired string.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.UserModel;

public class LoginBean extends Entry {

    /**
     * The field isStudent is read through isStudent() and written through setStudent(boolean).
     * Because that setter's parameter is named student, its assignment needs no this.
     */
    private boolean isStudent;
    private String expired;
    private String token;
    private UserModel userinfo;
    private HxAccountBean haccount;
    private String coupon_button_desc;

    private String coupon_desc;

    /**
     * Stored as an int rather than a boolean; it is 0 when unset.
     */
    private int coupon_dialog;
    private boolean gift_bag;

    public String getCoupon_button_desc() {
        return coupon_button_desc;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public int getCoupon_dialog() {
        return coupon_dialog;
    }

    public String getExpired() {
        return expired;
    }

    public HxAccountBean getHaccount() {
        return haccount;
    }

    public String getToken() {
        return token;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    /**
     * Reads gift_bag, which is false until setGift_bag runs.
     */
    public boolean isGift_bag() {
        return gift_bag;
    }

    public boolean isStudent() {
        return isStudent;
    }

    public void setCoupon_button_desc(String coupon_button_desc) {
        this.coupon_button_desc = coupon_button_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public void setCoupon_dialog(int coupon_dialog) {
        this.coupon_dialog = coupon_dialog;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setGift_bag(boolean gift_bag) {
        this.gift_bag = gift_bag;
    }

    public void setHaccount(HxAccountBean haccount) {
        this.haccount = haccount;
    }

    public void setStudent(boolean student) {
        isStudent = student;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }
}
