/*
 * Carries one shop purchase record as five text fields. Each field has a public getter and setter,
 * so the record can be filled field by field. Because it is Serializable, it can be passed in a
 * Bundle or an Intent.
 */
package cn.com.alvobex.bayuwen.model.integral;

import java.io.Serializable;

/**
 * 一条商城购买记录
 */
public class IntegralBuyRecordModel implements Serializable {

    private String name;
    private String icon;
    /**
     * The quantity and the price are kept as text and shown as given; parse them before adding
     * them up.
     */
    private String number;
    private String pay_price;
    private String created_at;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
