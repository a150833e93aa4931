package com.alvobex.passport.data.model;

import service.net.model.BaseModel;

/**
 * The short-lived key a verified code or mail yields ("k"); the next step of the flow sends it back.
 */
public class ShortTimeTokenBean extends BaseModel<ShortTimeTokenBean> {

    private String k;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }
}
