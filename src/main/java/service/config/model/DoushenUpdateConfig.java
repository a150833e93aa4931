/*
 * Serializable bean for an update entry, like ConfigModel but with an enable flag, a start and end
 * time and a timestamp, and without the config-open flag. It only stores values through getters
 * and setters; nothing here checks the time window or the flags.
 */
package service.config.model;

import java.io.Serializable;

public class DoushenUpdateConfig implements Serializable {
    /**
     * is_enable and is_force default to 0, and every String field to null, until a setter runs.
     */
    private int is_enable;
    private int is_force;
    /**
     * end_time, start_time and timestamp are kept as raw strings; any parsing or comparison is
     * left to the code that reads them.
     */
    private String end_time;
    private String update_msg;
    private String timestamp;
    private String app_url;
    private String start_time;
    private String channel_id;
    private String app_ver;
    private String android_md5;


    public String getAndroid_md5() {
        return android_md5;
    }

    public void setAndroid_md5(String android_md5) {
        this.android_md5 = android_md5;
    }


    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(int is_enable) {
        this.is_enable = is_enable;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }
}
