/*
 * Reads theme settings from the "theme" preference file on every call with no caching, so a change
 * written elsewhere shows up on the next read. Missing keys fall back to defaults: eye protection
 * off, status bar color on, level 30, and 0 for both colors.
 */
package com.alvobex.payment.util;

import component.toolkit.utils.SPUtils;

public class ThemeConfig {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ThemeConfig instance=null;
    public static ThemeConfig getInstance() {
        if (instance==null) {
            synchronized (ThemeConfig.class) {
                if (instance==null) {
                    instance=new ThemeConfig();
                }
            }
        }
        return instance;
    }


    public boolean isKeepEye(){
        return SPUtils.getInstance("theme").getBoolean("is_keep_eye",false);
    }

    public boolean isStatusBarColorOpen(){
        return SPUtils.getInstance("theme").getBoolean("is_open_status_bar_color",true);
    }

    public int getKeepEyeData(){
        return SPUtils.getInstance("theme").getInt("keep_eye_data",30);
    }

    public int getStatusBarColorAfterKeepEye(){
        return SPUtils.getInstance("theme").getInt("status_bar_color_after_keep_eye",0);
    }

    public int getThemeColor(){
        return SPUtils.getInstance("theme").getInt("theme_color",0);
    }
}
