package cn.beecloud.entity;

/**
 * Stand-in for the BeeCloud payment SDK's request parameters (the SDK is not served): the pay
 * channels.
 */
public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
