package com.taobao.weex.ui.component;

/**
 * Stand-in for a Weex native component (part of DCloud's mini program runtime, which can't be had).
 */
public abstract class WXComponent<T> {
}
