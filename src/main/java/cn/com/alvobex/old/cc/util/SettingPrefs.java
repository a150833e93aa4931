package cn.com.alvobex.old.cc.util;

import component.toolkit.utils.SPUtils;

/**
 * The old layer's settings file (live settings, the main tab bar's height): the app's
 * "old_setting_prefs" SharedPreferences.
 */
public class SettingPrefs {

    private static final String NAME = "old_setting_prefs";

    private static SettingPrefs instance;

    private SettingPrefs() {
    }

    public static synchronized SettingPrefs getInstance() {
        if (instance == null) {
            instance = new SettingPrefs();
        }
        return instance;
    }

    private SPUtils file() {
        return SPUtils.getInstance(NAME);
    }

    public int getInt(String key) {
        return file().getInt(key);
    }

    public int getInt(String key, int defValue) {
        return file().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        file().putInt(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return file().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        file().putBoolean(key, value);
    }
}
