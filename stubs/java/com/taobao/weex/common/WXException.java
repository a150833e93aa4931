package com.taobao.weex.common;

/**
 * Stand-in for the Weex engine's error (part of DCloud's mini program runtime, which can't be had).
 */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
