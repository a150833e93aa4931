/*
 * Window appearance helpers. The eye-protection overlay is colored from the theme preference, and
 * dark status bar icons are set through MIUI or Meizu window fields found by reflection, or
 * through the standard light status bar flag. setStatusBarDarkMode tries these in that order and
 * returns which one took effect. Each reflective attempt returns false instead of throwing when
 * the vendor field or class is absent.
 */
package com.alvobex.payment.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * A dialog's eye-protection layer follows the app's setting (ThemePreferences): shown with the
     * mask of the chosen level while eye protection is on, hidden otherwise.
     */
    public static void setKeepEyeView(Activity activity, View keepEyeView) {
        if (keepEyeView == null) {
            return;
        }
        pass.uniform.custom.util.ThemePreferences prefs = pass.uniform.custom.util.ThemePreferences.getInstance();
        if (prefs.isKeepEyeEnabled()) {
            // The level is clamped to 10..80 and scaled to an alpha of 0.125..1. For level 30 the
            // alpha is 0.375 and the color becomes argb(67, 128, 116, 37); level 80 gives
            // argb(180, 10, 10, 0), so the tint grows darker and more opaque as the level rises.
            int level = Math.max(10, Math.min(80, prefs.getKeepEyeData()));
            float alpha = level / 80.0f;
            keepEyeView.setBackgroundColor(android.graphics.Color.argb((int) (alpha * 180),
                    (int) (200 - 190 * alpha), (int) (180 - 170 * alpha), (int) (60 - 60 * alpha)));
            keepEyeView.setVisibility(View.VISIBLE);
        } else {
            keepEyeView.setVisibility(View.GONE);
        }
    }

    /**
     * The same for a dialog shown over the status bar.
     */
    public static void fitStatusBar(Activity activity, View keepEyeView) {
        setKeepEyeView(activity, keepEyeView);
    }
    /**
     * 设置魅族手机的沉浸式状态栏
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null receiver, while
                // meizuFlags is read from this window's attributes. Dark sets the bit, and light
                // clears only that bit, leaving the other flags intact.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are written back to the
                // window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置小米手机的沉浸式状态栏
     *
     * @param activity 需要设置的页面
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask, so passing the flag as both arguments
                // sets it, and passing 0 with the flag clears it.
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;

                //同时通过系统API设置
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 设置状态栏文字为深色，0表示啥也没做，1表示设置小米成功，2表示设置魅族成功，3表示利用原生api
     */
    public static int setStatusBarDarkMode(Activity activity) {


        // Below KitKat nothing is tried and 0 is returned. 0 is also returned when both vendor
        // calls fail on a version before M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiStatusBarDarkMode(activity, true)) {
                return 1;
            } else if (setMeizuStatusBarDarkIcon(activity.getWindow(), true)) {
                return 2;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return 3;
                }
            }
        }

        return 0;
    }
}
