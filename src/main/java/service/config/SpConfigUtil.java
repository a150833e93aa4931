/*
 * Reads typed values from SharedPreferences, where each enum constant names both the preferences
 * file and the key, so callers pass one AttrInfo instead of two strings.
 */
package service.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SpConfigUtil {

    public static int readInt(Context context, AttrInfo info, int defValue) {
        // Opens the file on the given context in private mode, unlike SpHelper, which goes through
        // the application context.
        SharedPreferences shared = context.getSharedPreferences(info.spName, Context.MODE_PRIVATE);
        return shared.getInt(info.attrName, defValue);
    }

    public static String readString(Context context, AttrInfo info, String defValue) {
        SharedPreferences shared = context.getSharedPreferences(info.spName, Context.MODE_PRIVATE);
        return shared.getString(info.attrName, defValue);
    }

    public enum AttrInfo {
        /**
         * All eight constants live in the same "props" file; only the key differs.
         */
        PROP_DSJY_UPDATE_MSG("props", "update_msg"),
        PROP_DSJY_IS_CONFIG_OPEN("props", "is_config_open"),
        PROP_ZG_HOTFIX("props", "hotfix"),
        PROP_DSJY_VER("props", "app_ver"),
        PROP_DSJY_APP_URL("props", "app_url"),
        PROP_DSJY_IS_FORCE("props", "is_force"),
        PROP_DSJY_CHANNEL_ID("props", "channel_id"),
        PROP_DSJY_ANDROID_MD5("props", "android_md5");


        public String spName;
        public String attrName;

        AttrInfo(String spName, String attrName) {
            this.spName = spName;
            this.attrName = attrName;
        }
    }

}
