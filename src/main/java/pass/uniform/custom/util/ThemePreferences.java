/*
 * Singleton whose getters read settings from preferences on every call, so a changed value is seen
 * at once. Theme values come from the theme store, with defaults of keep-eye off, status-bar
 * colouring on, colours 0 and keep-eye strength 30. The token comes from user_info and defaults to
 * empty.
 */
package pass.uniform.custom.util;

import component.toolkit.utils.SPUtils;

/**
 * 用户个人设置
 *
 */
public class ThemePreferences {

    private volatile static ThemePreferences instance;

    private ThemePreferences() {

    }

    /**
     * Double-checked locking on the volatile field means concurrent first calls still create only
     * one instance.
     */
    public static ThemePreferences getInstance() {
        if (instance == null) {
            synchronized (ThemePreferences.class) {
                if (instance == null) {
                    instance = new ThemePreferences();
                }
            }
        }
        return instance;
    }

    /**
     * 获取是否开启护眼
     */
    public boolean isKeepEyeEnabled() {
        return SPUtils.getInstance("theme")
                .getBoolean("is_keep_eye", false);
    }


    /**
     * 获取点击的颜色
     */
    public int getPressColor() {
        return SPUtils.getInstance("theme")
                .getInt("press_color", 0);
    }

    /**
     * 获取护眼模式下的状态栏颜色
     */
    public int getStatusBarColorAfterKeepEye() {
        return SPUtils.getInstance("theme")
                .getInt("status_bar_color_after_keep_eye", 0);
    }

    public boolean isStatusBarColorEnabled() {
        return SPUtils.getInstance("theme")
                .getBoolean("is_open_status_bar_color", true);
    }

    public int getThemeColor() {
        return SPUtils.getInstance("theme")
                .getInt("theme_color", 0);
    }

    public int getKeepEyeData() {
        return SPUtils.getInstance("theme")
                .getInt("keep_eye_data", 30);
    }

    public String getToken() {

        return SPUtils.getInstance("user_info")
                .getString("token", "");
    }

}
