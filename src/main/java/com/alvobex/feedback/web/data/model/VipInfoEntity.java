/*
 * Serializable holder for membership data. The expiry time is kept as an unparsed String, and the
 * status is an int that is 0 until it is set.
 */
package com.alvobex.feedback.web.data.model;

import java.io.Serializable;

public class VipInfoEntity implements Serializable {

    private String vip_exp_time;
    private int vip_status;

    public String getVip_exp_time() {
        return vip_exp_time;
    }

    public int getVip_status() {
        return vip_status;
    }

    public void setVip_exp_time(String vip_exp_time) {
        this.vip_exp_time = vip_exp_time;
    }

    public void setVip_status(int vip_status) {
        this.vip_status = vip_status;
    }
}
