/*
 * Reads the hidden android.os.SystemProperties through reflection and reports a notch when
 * ro.miui.notch equals 1.
 */
package uniform.custom.notch.impl;

import android.view.Window;

import uniform.custom.notch2.StatusBarNotchHelper;

/**
 * Xiaomi before Android 9: the system property ro.miui.notch.
 */
public class MiuiNotchHelper extends StatusBarNotchHelper {

    @Override
    public boolean isNotchScreen(Window window) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            // A missing property gives the default 0, and any reflection failure counts as no
            // notch.
            return (Integer) props.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
