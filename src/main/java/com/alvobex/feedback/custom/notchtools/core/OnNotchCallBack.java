package com.alvobex.feedback.custom.notchtools.core;

/**
 * 刘海屏属性回调
 */
public interface OnNotchCallBack {
    /**
     * BaseAppCompatActivity implements this to set status bar flags and colours.
     */
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
