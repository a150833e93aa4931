/*
 * Extends NotchCallback with one method receiving notch properties; BaseAppCompatActivity
 * implements it to style its status bar.
 */
package com.alvobex.feedback.custom.notchtools.core;

import uniform.custom.notch.base.NotchCallback;
import uniform.custom.notch.base.NotchProperty2;

/**
 * 刘海屏属性回调
 */
public interface OnNotchCallBack extends NotchCallback {
    void onNotchPropertyCallback(NotchProperty2 notchProperty);
}
