/*
 * Stores and reads app settings in Android SharedPreferences files. Each AttrInfo constant pairs a
 * file name (spName) with a key (attrName), and every accessor opens that file in private mode and
 * reads or writes that key. Setters use commit(), so the write has finished before the call
 * returns. put/putValue and get pick the typed method from the runtime type of the value or the
 * default. clearPreferences empties a whole file by its name.
 */
package cn.com.alvobex.bayuwen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {


	/**
	 * Preferences file names; each AttrInfo constant below points to one of them through spName.
	 */
	public static final String PROPS_SP_NAME = "props";

	//用户的基本信息相关参数
	public static final String USER_INFO_SP_NAME = "user_info";
	//操作记录
	public static final String OPERATE_SP_NAME = "opearte";
	public static final String USER_STATUS_SP_NAME = "user_status";

	/**
	 * Each constant names one stored value by file and key, so the same attrName in two different
	 * files is two separate values.
	 */
	public enum AttrInfo {
		PROP_FIRST_USE(PROPS_SP_NAME, "first_use"),
		IS_AGREE_PRIVACY_PROTOCOL(PROPS_SP_NAME, "is_agree_privacy_protocol"),
		HOST_TYPE(PROPS_SP_NAME, "host_type"),
		AM_JUDGE(OPERATE_SP_NAME, "am_is_eject"),
		USER_IS_LOGIN(USER_INFO_SP_NAME, "isLogin"),
		IS_FIRST_LOAD(OPERATE_SP_NAME, "is_first_load"),
		IS_LOGIN_REGISTER(OPERATE_SP_NAME, "is_login_register"),

		COUPON_BANNER(OPERATE_SP_NAME, "coupon_banner"),
		COUPON_DIALOG(OPERATE_SP_NAME, "coupon_dialog"),
		COUPON_DESC(OPERATE_SP_NAME, "coupon_desc"),
		COUPON_BUTTON_DESC(OPERATE_SP_NAME, "coupon_button_desc"),

		USER_LOGIN_NAME(USER_INFO_SP_NAME, "login_name"),
		USER_LOGIN_PASSWORD(USER_INFO_SP_NAME, "login_password"),
		USER_LOGIN_USER_NAME(USER_INFO_SP_NAME, "login_user_name"),
		USER_HEAD_IMG(USER_INFO_SP_NAME, "headImg"),
		USER_TOKEN(USER_INFO_SP_NAME,"token"),

		USER_IM_LOGIN_NAME(USER_INFO_SP_NAME,"im_login_name"),
		USER_IM_PASSWORD(USER_INFO_SP_NAME,"im_password"),

		/**
		 * 定位的城市
		 */
		LOCATION_CITY(OPERATE_SP_NAME, "locationCity"),
		/**
		 * 定位的区域
		 */
		LOCATION_AREA(OPERATE_SP_NAME, "locationArea"),
		//定位经度
		LOCATION_LNG(OPERATE_SP_NAME, "location_lng"),
		//定位纬度
		LOCATION_LAT(OPERATE_SP_NAME, "location_lat"),
		/**
		 * 是否为切换城市
		 */
		IS_SWITCH_CITY(OPERATE_SP_NAME, "isSwitchCity"),
		/**
		 * 选中城市code
		 */
		SELECTED_CITY_CODE(OPERATE_SP_NAME, "selectedCityCode"),

		IS_POINT_OUT_ANIM(OPERATE_SP_NAME, "isPointOutAnim"),
		//推送设置
		IS_PUSH(OPERATE_SP_NAME, "is_push"),
		//是否显示debug开关
		IS_SHOW_DEBUG_SWITCH(PROPS_SP_NAME, "debug_switch");
		public String spName;
		public String attrName;

		AttrInfo(String spName, String attrName) {
			this.spName = spName;
			this.attrName = attrName;
		}
	}





    /**
     * Returns defaultValue when the key is absent; if the key holds another type,
     * SharedPreferences throws ClassCastException.
     */
    public static String getString2(Context context, AttrInfo attrInfo, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(attrInfo.attrName, defaultValue);
    }

    public static void setString(Context context, AttrInfo attrInfo, String value) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE);
        // commit() is synchronous; a null value removes the key, as SharedPreferences defines for
        // putString.
        sharedPreferences.edit().putString(attrInfo.attrName, value).commit();
    }

    public static void setBoolean(Context context, AttrInfo attrInfo, boolean value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(attrInfo.attrName, value).commit();
    }

    /**
     * Writes the same entry the same way as setBoolean.
     */
    public static void setBooleanDup(Context context, AttrInfo attrInfo, boolean value) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(attrInfo.attrName, value).commit();
    }

    public static boolean getBoolean2(Context context, AttrInfo attrInfo, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(attrInfo.attrName, defaultValue);
    }

    public static void setInt(Context context, AttrInfo attrInfo, int value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(attrInfo.attrName, value).commit();
    }

    public static int getInt2(Context context, AttrInfo attrInfo, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(attrInfo.attrName, defaultValue);
    }


    /**
     * value is unboxed for putLong, so a null Long throws NullPointerException; putValue never
     * passes null here, since null fails every instanceof test.
     */
    public static void setLong(Context context, AttrInfo attrInfo, Long value) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(attrInfo.spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(attrInfo.attrName, value).commit();
    }

    /**
     * defaultValue is unboxed before the lookup, so a null default throws NullPointerException
     * even when the key exists.
     */
    public static Long getLong2(Context context, AttrInfo attrInfo, Long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getLong(attrInfo.attrName, defaultValue);
    }


    public static boolean getBooleanDup(Context context, AttrInfo attrInfo, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(attrInfo.attrName, defaultValue);
    }

    /**
     * Takes a raw file name rather than an AttrInfo and removes every key in it;
     * USER_INFO_SP_NAME, for example, drops the token, login name and other user-info entries at
     * once.
     */
    public static void clearPreferences(Context context, String spName) {
        SharedPreferences sharedPreferences = context.
                getSharedPreferences(spName, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    // The forms the screens call: a value of any kind goes to the setter of its type.

    public static void put(Context context, AttrInfo attrInfo, Object value) {
        putValue(context, attrInfo, value);
    }

    /**
     * The runtime type picks the setter: true goes to setBoolean, 5 to setInt, 5L to setLong, and
     * a Double 1.5 is stored as the string "1.5"; null becomes a null string, which removes the
     * key.
     */
    public static void putValue(Context context, AttrInfo attrInfo, Object value) {
        if (value instanceof Boolean) {
            setBoolean(context, attrInfo, (Boolean) value);
        } else if (value instanceof Integer) {
            setInt(context, attrInfo, (Integer) value);
        } else if (value instanceof Long) {
            setLong(context, attrInfo, (Long) value);
        } else {
            setString(context, attrInfo, value == null ? null : String.valueOf(value));
        }
    }

    public static void putBoolean(Context context, AttrInfo attrInfo, boolean value) {
        setBoolean(context, attrInfo, value);
    }

    public static boolean getBoolean(Context context, AttrInfo attrInfo, boolean defaultValue) {
        return getBoolean2(context, attrInfo, defaultValue);
    }

    public static boolean getBooleanSPAttrs(Context context, AttrInfo attrInfo, boolean defaultValue) {
        return getBoolean2(context, attrInfo, defaultValue);
    }

    /**
     * The type of defaultValue decides which getter runs, so it must match the type that was
     * written: get(ctx, IS_PUSH, true) reads a boolean, while a null default or any type other
     * than Boolean, Integer and Long reads a string.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, AttrInfo attrInfo, T defaultValue) {
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean2(context, attrInfo, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(getInt2(context, attrInfo, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) getLong2(context, attrInfo, (Long) defaultValue);
        }
        return (T) getString2(context, attrInfo, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
