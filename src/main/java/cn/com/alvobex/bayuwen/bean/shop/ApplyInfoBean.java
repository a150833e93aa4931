/*
 * Holds a message, two int flags and two amounts kept as text, each with plain accessors.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ApplyInfoBean extends Entry {
    public String apply_msg;
    /**
     * can_apply is an int rather than a boolean, so callers test it against specific numbers, and
     * it reads 0 when never set.
     */
    public int can_apply;
    /**
     * postage and sales_price are Strings, so any arithmetic or comparison on them requires
     * parsing first.
     */
    public String postage;
    public int postage_status;
    public String sales_price;

    public String getApply_msg() {
        return apply_msg;
    }

    public int getCan_apply() {
        return can_apply;
    }

    public String getPostage() {
        return postage;
    }

    public int getPostage_status() {
        return postage_status;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setApply_msg(String apply_msg) {
        this.apply_msg = apply_msg;
    }

    public void setCan_apply(int can_apply) {
        this.can_apply = can_apply;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public void setPostage_status(int postage_status) {
        this.postage_status = postage_status;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }
}
