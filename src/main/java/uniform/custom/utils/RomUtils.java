/*
 * Detects which vendor ROM the device runs by reading system properties through the getprop shell
 * command, and keeps the result in a static field. isRom fills that field on its first call by
 * checking four vendor properties in a fixed order. getRomName triggers the fill when it has not
 * happened yet.
 */
package uniform.custom.utils;

import android.text.TextUtils;

import com.lanberio.util.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p>系统定制工具</p>
 */

public class RomUtils {

    /**
     * null means detection has not run yet; an empty string means none of the checked properties
     * had a value.
     */
    private static String romName;

    public static boolean isRom(String name) {

        // Once the name is stored, later calls start no getprop processes.
        if (romName != null) {
            return romName.equals(name);
        }

        // Order matters: the first non-empty property wins, so a device that reports several
        // properties keeps the earliest one in this chain.
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            // 小米
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
            // 华为EMUI
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"))) {
            // OPPO
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
            // vivo
            romName = "VIVO";
        } else {
            // Devices that match nothing get an empty name, so isRom("") returns true for them.
            romName = "";
        }
        return romName.equals(name);
    }

    public static String getRomName() {

        // The empty-name argument only serves to fill the stored name; the boolean result is
        // ignored.
        if (romName == null)
            isRom("");

        return romName;
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Starts one shell process per call and returns only the first line of output. An
            // unset property yields an empty line or null, and isRom treats both as empty.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.e("Rom", "Unable to read prop " + propName);
            return null;
        } finally {
            if (null != input) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return line;
    }

}
