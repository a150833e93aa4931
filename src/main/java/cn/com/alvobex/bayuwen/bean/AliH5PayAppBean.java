/*
 * Pairs an ordernum string with an orderstr string, both public and passed through their accessors
 * unchanged. Neither is checked, so either may be null or empty.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class AliH5PayAppBean  extends Entry {

    public String ordernum;
    public String orderstr;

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
