package com.bokecc.sdk.mobile.live.pojo;

/**
 * Stand-in for the CC live SDK's TemplateInfo handed to a login listener (the SDK is not available).
 */
public class TemplateInfo {
}
