/*
 * Holds one update configuration as decoded by fastjson, with each public field bound to a
 * snake_case JSON key through its @JSONField name. Flags are kept as int values, and times,
 * version name, URL, checksum, channel and device filters as plain strings, so no parsing or
 * checking happens here. ForceUpdateActivity reads it through ForceUpdateManager, showing
 * updateMsg and version and passing the whole object to UpdateUtils.needForceUpdate.
 */
package zwwl.business.update.force.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Public fields and no declared constructor let fastjson fill an instance through the implicit
 * no-argument constructor.
 */
public class ForceUpdateEntity implements Serializable {

    /**
     * 强制更新时间戳
     */
    @JSONField(name = "timestamp")
    public String timestamp;

    /**
     * 生效开始时间
     */
    @JSONField(name = "start_time")
    public String startTime;

    /**
     * 生效结束时间
     */
    @JSONField(name = "end_time")
    public String endTime;

    /**
     * 更新信息
     */
    @JSONField(name = "update_msg")
    public String updateMsg;

    /**
     * 强制更新的apk版本名
     */
    @JSONField(name = "app_ver")
    public String version;

    /**
     * 强制更新的apk version_code
     */
    @JSONField(name = "force_update_versioncode")
    public int forceUpdateVersioncode;

    /**
     * 是否强制更新
     */
    @JSONField(name = "is_force")
    public int isForce;

    /**
     * 是否启用升级
     */
    @JSONField(name = "is_enable")
    public int isEnable;

    /**
     * 强制更新apk地址
     */
    @JSONField(name = "app_url")
    public String app_url;

    /**
     * These six device filter fields stay as the raw strings the JSON carries; nothing in this
     * class splits or matches them.
     */
    @JSONField(name = "phone_manufacturer_black")
    public String phoneManufacturerBlack;

    @JSONField(name = "phone_manufacturer_white")
    public String phoneManufacturerWhite;

    @JSONField(name = "phone_model_black")
    public String phoneModelBlack;

    @JSONField(name = "phone_model_white")
    public String phoneModelWhite;

    @JSONField(name = "phone_sdk_int_black")
    public String phoneSdkIntBlack;

    @JSONField(name = "phone_sdk_int_white")
    public String phoneSdkIntWhite;

    /**
     * 是否校验签名
     */
    @JSONField(name = "is_need_check_signature")
    public int isNeedCheckSignature;

    /**
     * md5
     */
    @JSONField(name = "android_md5")
    public String md5;

    /**
     * 渠道号
     */
    @JSONField(name = "channel_id")
    public String channelId;
}
