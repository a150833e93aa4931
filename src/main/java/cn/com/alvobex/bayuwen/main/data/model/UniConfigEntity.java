/*
 * Carries a set of configuration values as a plain Serializable bean, with one getter and one
 * setter per field and no other logic, so it can be filled field by field and passed between
 * components.
 */
package cn.com.alvobex.bayuwen.main.data.model;

import java.io.Serializable;

public class UniConfigEntity implements Serializable {

    private String app_channel;
    private String splash_1_3;
    private String splash_1_6;
    private String splash_1_8;
    private String splash_2_0;
    private String uni_appid;
    /**
     * This is the only primitive field, so it reads as 0 until set, while every String field reads
     * as null until set.
     */
    private int uni_version;
    private String wgt_url;

    public String getApp_channel() {
        return app_channel;
    }

    public String getSplash_1_3() {
        return splash_1_3;
    }

    public String getSplash_1_6() {
        return splash_1_6;
    }

    public String getSplash_1_8() {
        return splash_1_8;
    }

    public String getSplash_2_0() {
        return splash_2_0;
    }

    public String getUni_appid() {
        return uni_appid;
    }

    public int getUni_version() {
        return uni_version;
    }

    public String getWgt_url() {
        return wgt_url;
    }

    /**
     * Each setter stores its argument as given, with no null or format checks, so empty or null
     * values pass straight through to the getters.
     */
    public void setApp_channel(String app_channel) {
        this.app_channel = app_channel;
    }

    public void setSplash_1_3(String splash_1_3) {
        this.splash_1_3 = splash_1_3;
    }

    public void setSplash_1_6(String splash_1_6) {
        this.splash_1_6 = splash_1_6;
    }

    public void setSplash_1_8(String splash_1_8) {
        this.splash_1_8 = splash_1_8;
    }

    public void setSplash_2_0(String splash_2_0) {
        this.splash_2_0 = splash_2_0;
    }

    public void setUni_appid(String uni_appid) {
        this.uni_appid = uni_appid;
    }

    public void setUni_version(int uni_version) {
        this.uni_version = uni_version;
    }

    public void setWgt_url(String wgt_url) {
        this.wgt_url = wgt_url;
    }
}
