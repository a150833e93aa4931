/*
 * Serializable holder for VIP data: an expiry time kept as a raw string and an integer status,
 * with plain getters and setters.
 */
package service.extension.web.model;

import java.io.Serializable;

public class VipInfoEntity implements Serializable {

    private String vip_exp_time;
    /**
     * A primitive int, so an unset status reads as 0, not null.
     */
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
