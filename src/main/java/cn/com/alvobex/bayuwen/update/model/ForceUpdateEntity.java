/*
 * Receives update JSON through fastjson, where each @JSONField name gives the key on the wire: for
 * example, app_ver fills version and is_force fills isForce.
 */
package cn.com.alvobex.bayuwen.update.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ForceUpdateEntity implements Serializable {

    @JSONField(name = "update_msg")
    public String updateMsg;   // 升级文案
    @JSONField(name = "is_config_open")
    public int is_config_open;
    @JSONField(name = "app_ver")
    public String version;
    @JSONField(name = "app_url")
    public String app_url;
    @JSONField(name = "md5")
    public String md5;
    @JSONField(name = "is_force")
    public int isForce;
    @JSONField(name = "channel_id")
    public String channelId;

}
