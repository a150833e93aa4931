package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng share SDK's platform names (the SDK is not served).
 */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
