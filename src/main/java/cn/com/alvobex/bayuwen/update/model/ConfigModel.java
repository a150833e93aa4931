/*
 * Holds the app-update settings (prompt text, config-open flag, version, download URL, force flag,
 * channel id and file MD5) as a Serializable bean. Its field names match the SharedPreferences
 * keys in SpConfigUtil.AttrInfo. The fields are public, so callers can bypass the getters and
 * setters, which only read and assign.
 */
package cn.com.alvobex.bayuwen.update.model;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    public String update_msg;//升级提示语
    public int is_config_open;
    public String app_ver;
    public String app_url;
    public int is_force;
    public String channel_id;
    public String android_md5;//文件的MD5值


    /**
     * ForceUpdateEntity reads the checksum from the JSON key "md5", but here the field and the
     * matching preferences key are android_md5.
     */
    public String getAndroid_md5() {
        return android_md5;
    }

    public void setAndroid_md5(String android_md5) {
        this.android_md5 = android_md5;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public int getIs_config_open() {
        return is_config_open;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public String getApp_url() {
        return app_url;
    }

    public int getIs_force() {
        return is_force;
    }


    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }

    public void setIs_config_open(int is_config_open) {
        this.is_config_open = is_config_open;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }
}
