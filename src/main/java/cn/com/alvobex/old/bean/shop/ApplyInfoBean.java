/*
 * Holds two int flags, can_apply and postage_status, beside three strings: apply_msg, postage and
 * sales_price. Amounts are kept as text, so any arithmetic needs the caller to parse them and
 * handle null or malformed values.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ApplyInfoBean extends Entry {

    /**
     * An int, not a boolean; if unset it reads 0, the same as a sent 0.
     */
    private int can_apply;
    private String apply_msg;
    private int postage_status;
    private String postage;
    private String sales_price;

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
