package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

/**
 * The bank (BOC) channel of a pay order: the page where it is paid.
 */
public class BocEntity extends BaseModel<BocEntity> {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
