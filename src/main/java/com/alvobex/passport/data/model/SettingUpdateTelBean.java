package com.alvobex.passport.data.model;

import service.net.model.BaseModel;

/**
 * The reply to a phone number change: its message is shown to the user.
 */
public class SettingUpdateTelBean extends BaseModel<SettingUpdateTelBean> {

    private String msg;

    public String getMsgX() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
