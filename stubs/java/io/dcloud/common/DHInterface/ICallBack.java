package io.dcloud.common.DHInterface;

/**
 * Stand-in for DCloud's callback type (DCloud's mini program runtime can't be had).
 */
public interface ICallBack {
    Object onCallBack(int code, Object pArgs);
}
