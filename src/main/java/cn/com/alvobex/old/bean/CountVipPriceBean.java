/*
 * Keeps a real_price as a double next to an identify string, with no rounding or validation.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class CountVipPriceBean extends Entry {

    private double real_price;
    private String identify;

    public String getIdentify() {
        return identify;
    }

    /**
     * Yields 0.0 when never set, which reads the same as a real price of zero.
     */
    public double getReal_price() {
        return real_price;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }
}
