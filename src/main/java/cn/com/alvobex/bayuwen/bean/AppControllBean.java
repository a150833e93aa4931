/*
 * Wraps a single int, coupon_banner, which defaults to 0 and is returned exactly as set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class AppControllBean extends Entry{

    public int coupon_banner;

    public int getCoupon_banner() {
        return coupon_banner;
    }

    public void setCoupon_banner(int coupon_banner) {
        this.coupon_banner = coupon_banner;
    }
}
