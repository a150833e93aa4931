/*
 * Holds one selectable payment option for the cashier list: its type code, a drawable resource id
 * for the icon, its display name and whether it is the chosen row. PayActivity creates these from
 * intent codes and flips isSelect so that one row is marked at a time.
 */
package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

public class PayChannelEntity extends BaseModel<PayChannelEntity> {

    private String payType;
    private int payImg;
    private String payName;
    private boolean isSelect = false;

    public PayChannelEntity(String payType, int payImg, String payName, boolean isSelect) {
        this.payType = payType;
        this.payImg = payImg;
        this.payName = payName;
        this.isSelect = isSelect;
    }

    public int getPayImg() {
        return payImg;
    }

    public String getPayName() {
        return payName;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setPayImg(int payImg) {
        this.payImg = payImg;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
