/*
 * Serializable bean holding one set of app update settings, with snake_case fields, matching
 * getters and setters, and no other logic. Seven of its fields share names with the keys listed in
 * SpConfigUtil.AttrInfo; the hotfix key has no field here.
 */
package service.config.model;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    /**
     * The int flags hold 0 until set, as Java's default for fields, and the String fields hold
     * null.
     */
    private int is_force;
    private int is_config_open;
    private String update_msg;
    private String app_url;
    private String channel_id;
    private String app_ver;
    private String android_md5;


    public String getAndroid_md5() {
        return android_md5;
    }

    public void setAndroid_md5(String android_md5) {
        this.android_md5 = android_md5;
    }


    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getIs_config_open() {
        return is_config_open;
    }

    public void setIs_config_open(int is_config_open) {
        this.is_config_open = is_config_open;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }


}
