/*
 * Setters just store keys in static fields, overwriting earlier ones; nothing is validated.
 */
package com.umeng.socialize;

/**
 * Stand-in for the UMeng share SDK's platform keys (the SDK is not served): keeps them.
 */
public class PlatformConfig {

    public static String weixinAppId;
    public static String weixinAppSecret;
    public static String qqAppId;
    public static String qqAppKey;
    public static String sinaAppKey;
    public static String sinaAppSecret;
    public static String sinaRedirectUrl;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaAppKey = appKey;
        sinaAppSecret = appSecret;
        sinaRedirectUrl = redirectUrl;
    }
}
