/*
 * Serializable holder for one tier, with a getter and setter per field that store and return the
 * value unchanged and check nothing.
 */
package cn.com.alvobex.bayuwen.model;

import java.io.Serializable;

/**
 * 可购买的一档诸葛文：sku_no 为商品编号，price 为价格（元），number 为得到的诸葛文
 */
public class MallZgwGoodListModel implements Serializable {

    private String sku_no;
    private String name;
    private String number;
    /**
     * Price and number are both text, so a price of "6" must be parsed, e.g. with
     * Double.parseDouble, before any sum; a non-numeric value throws there.
     */
    private String price;
    private String icon;

    public String getSku_no() {
        return sku_no;
    }

    public void setSku_no(String sku_no) {
        this.sku_no = sku_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
