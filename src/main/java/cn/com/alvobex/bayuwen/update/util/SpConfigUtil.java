/*
 * Reads and writes the update settings in SharedPreferences. Each AttrInfo constant pairs a
 * preferences file name with a key, and the typed get and set helpers open that file in
 * MODE_PRIVATE on every call. Writes use commit(), so they finish synchronously before the helper
 * returns. getAllConfig gathers three of the stored values into a map keyed by their attribute
 * names.
 */
package cn.com.alvobex.bayuwen.update.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpConfigUtil {

    public static final String SP_NAME = "props";

    /**
     * All seven constants use SP_NAME, so every setting shares the "props" file; a constant with a
     * different spName would be stored in a separate file.
     */
    public enum AttrInfo {
        PROP_DSJY_UPDATE_MSG(SP_NAME,"update_msg"),
        PROP_DSJY_IS_CONFIG_OPEN(SP_NAME,"is_config_open"),
        PROP_DSJY_VER(SP_NAME,"app_ver"),
        PROP_DSJY_APP_URL(SP_NAME,"app_url"),
        PROP_DSJY_IS_FORCE(SP_NAME,"is_force"),
        PROP_DSJY_CHANNEL_ID(SP_NAME,"channel_id"),
        PROP_DSJY_ANDROID_MD5(SP_NAME,"android_md5");

        AttrInfo(String spName, String attrName) {
            this.spName = spName;
            this.attrName = attrName;
        }

        public String spName;
        public String attrName;
    }

    public static String getString(Context ctx, AttrInfo attrInfo, String defaultValue) {
        return ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).getString(attrInfo.attrName, defaultValue);
    }

    public static void setString(Context ctx, AttrInfo attrInfo, String value) {
        ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).edit().putString(attrInfo.attrName, value).commit();
    }

    public static boolean getBoolean(Context ctx, AttrInfo attrInfo, boolean defaultValue) {
        return ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).getBoolean(attrInfo.attrName, defaultValue);
    }

    public static void setBoolean(Context ctx, AttrInfo attrInfo, boolean value) {
        ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).edit().putBoolean(attrInfo.attrName, value).commit();
    }

    public static int getInt(Context ctx, AttrInfo attrInfo, int defaultValue) {
        return ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).getInt(attrInfo.attrName, defaultValue);
    }

    public static void setInt(Context ctx, AttrInfo attrInfo, int value) {
        ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).edit().putInt(attrInfo.attrName, value).commit();
    }

    /**
     * defaultValue and value must be non-null, because each Long is unboxed into getLong or
     * putLong and a null would throw a NullPointerException.
     */
    public static Long getLong(Context ctx, AttrInfo attrInfo, Long defaultValue) {
        return ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).getLong(attrInfo.attrName, defaultValue);
    }

    public static void setLong(Context ctx, AttrInfo attrInfo, Long value) {
        ctx.getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE).edit().putLong(attrInfo.attrName, value).commit();
    }

    /**
     * Takes a raw file name rather than an AttrInfo, so clearSp(ctx, SP_NAME) removes every update
     * key at once.
     */
    public static void clearSp(Context ctx, String spName) {
        ctx.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Only update_msg, is_force and app_url are included. A missing entry comes back as "" for the
     * strings and -1 for is_force, so an unset force flag can be told apart from a stored one.
     */
    public static Map<String, Object> getAllConfig(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put(AttrInfo.PROP_DSJY_UPDATE_MSG.attrName,
                getString(context, AttrInfo.PROP_DSJY_UPDATE_MSG, ""));
        map.put(AttrInfo.PROP_DSJY_IS_FORCE.attrName,
                getInt(context, AttrInfo.PROP_DSJY_IS_FORCE, -1));
        map.put(AttrInfo.PROP_DSJY_APP_URL.attrName,
                getString(context, AttrInfo.PROP_DSJY_APP_URL, ""));
        return map;
    }

}
