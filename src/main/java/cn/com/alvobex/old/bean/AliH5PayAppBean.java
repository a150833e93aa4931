/*
 * Carries a pair of strings, an order number and an order string, through plain getters and
 * setters with no parsing; both stay null until set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class AliH5PayAppBean extends Entry {

    private String ordernum;
    private String orderstr;


    public String getOrdernum() {
        return ordernum;
    }

    public String getOrderstr() {
        return orderstr;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setOrderstr(String orderstr) {
        this.orderstr = orderstr;
    }
}
