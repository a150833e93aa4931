/*
 * Wraps a single int, coupon_banner, which UrlBean exposes through getApp_controll; it is 0 until
 * set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class AppControllBean extends Entry {
    private int coupon_banner;

    public int getCoupon_banner() {
        return coupon_banner;
    }

    public void setCoupon_banner(int coupon_banner) {
        this.coupon_banner = coupon_banner;
    }
}
