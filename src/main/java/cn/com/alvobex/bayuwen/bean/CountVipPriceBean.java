/*
 * Holds a real_price double and an identify string. The double is kept as given, so an amount such
 * as 19.9 carries the usual binary floating-point rounding.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class CountVipPriceBean  extends Entry{

    public double real_price;
    public String identify;

    public double getReal_price() {
        return real_price;
    }

    public String getIdentify() {
        return identify;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

}
