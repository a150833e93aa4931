/*
 * A serializable record of one coin entry in which every field, the amount and the sign flag
 * included, is a String set and read through plain accessors.
 */
package cn.com.alvobex.old.model;

import java.io.Serializable;

/**
 * 一条诸葛文收支记录：effect 为 1 是收入、2 是支出，oid 为相关订单号
 */
public class CoinModel implements Serializable {

    private String oid;
    private String summary;
    /**
     * Kept as text, so test it against "1" or "2" rather than the numbers.
     */
    private String effect;
    /**
     * The amount is text; parse it before doing any sums.
     */
    private String integral;
    private String created_at;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
