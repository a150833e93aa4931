/*
 * Switches the status bar icons between dark and light. From Android M on, it sets system UI
 * visibility flags on the decor view. On older versions it falls back to vendor-specific window
 * flags set by reflection, chosen by the manufacturer string, and for one vendor only when
 * isMiuiLegacy reports a version below 9. The reflective helpers return success as a boolean,
 * which setStatusBarDarkMode ignores.
 */
package uniform.custom.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Description: 实现状态栏颜色状态改变的工具类
 */
class StatusBarUtils2 {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarDarkMode(Activity activity, boolean darkMode) {

        // Both branches replace the decor view's whole visibility value, so other system UI flags
        // set earlier are cleared. LAYOUT_FULLSCREEN lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //改变图标颜色
            if (darkMode) {
                // LIGHT_STATUS_BAR draws dark icons, meant for a light status bar background.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (isXiaomi()) {
            if (isMiuiLegacy()) {
                setMiuiStatusBarDark(activity, darkMode);
            }
        } else if (isMeizu()) {
            setMeizuStatusBarDark(activity, darkMode);
        }


    }

    /**
     * 通过反射的方式设置meizu状态栏深色浅色切换
     */
    private static boolean setMeizuStatusBarDark(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both names are looked up on the platform LayoutParams class; where they are absent,
            // getDeclaredField throws and the method returns false with nothing changed.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is a static field, so the instance argument is null.
            int bit = darkFlag.getInt(null);

            // Sets or clears only that bit in the vendor flag word, then reapplies the attributes
            // so the window takes up the change.
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }


    /**
     * 判断miui版本是否低于9
     */
    static boolean isMiuiLegacy() {
        FileInputStream fis = null;
        try {
            Properties prop = new Properties();
            // Reads the system build.prop file directly. substring(1) drops the first character of
            // the version property, so a value such as "V8" parses as 8.
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
            int miuiVersion = Integer.parseInt(prop.getProperty("ro.miui.ui.version.name").substring(1));
            return miuiVersion < 9;
        } catch (Exception e) {
            // A missing file, a missing property or a non-numeric remainder all give false, and
            // then setStatusBarDarkMode makes no call at all on this branch.
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 判断手机是否为魅族
     */
    static boolean isMeizu() {
        String manufacturer = Build.MANUFACTURER;
        // Exact, case-sensitive comparison with Build.MANUFACTURER.
        if ("Meizu".equals(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * 判断手机是否为小米
     */
    static boolean isXiaomi() {
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equals(manufacturer)) {
            return true;
        }
        return false;
    }

    /**
     * 通过反射设置Miui状态栏模式
     */
    private static boolean setMiuiStatusBarDark(Activity activity, boolean dark) {
        boolean result = false;
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // This class exists only on that ROM; elsewhere Class.forName throws and the method
            // returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the argument passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }
}
