package component.toolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file of the running app. put* writes in the background (apply),
 * put*Res writes at once (commit) and returns whether it was stored.
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = App.getInstance().app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The file of the running app (the app context keeps the files, so this is cheap).
     */
    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean putStringRes(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public boolean putIntRes(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
