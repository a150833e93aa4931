/*
 * Gson target for a configuration JSON document: a version string plus two sections whose JSON
 * keys are given by the SerializedName annotations.
 */
package com.lanberio.configure;

import com.google.gson.annotations.SerializedName;

public class Configure {
    public String version;
    /**
     * 将json数据里面的common_new字段映射到ConfigureCommon对象（公共参数配置）
     */
    @SerializedName("common_new")
    public ConfigureCommon comon;

    /**
     * 将json数据里面的android-native-new字段映射到ConfigureAndroid对象（android配置参数）
     */
    @SerializedName("android-native-new")
    public ConfigureAndroid configureAndroid;

}
