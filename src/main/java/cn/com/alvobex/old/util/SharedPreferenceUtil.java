/*
 * Gives typed read and write access to app settings. Each setting is named once in AttrInfo as a
 * preferences file plus a key. Every accessor opens that file in private mode and uses that key,
 * so the same key in two files is two separate values. A setting must be read with the same type
 * it was written with.
 */
package cn.com.alvobex.old.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 此为sputils工具类，如果列名进行更换时需要修改一下列表
 *
 */

public class SharedPreferenceUtil {

    /**
     * Keys live in three files: props, opearte and user_info. Renaming a spName or attrName leaves
     * values stored under the old name unread.
     */
    public enum AttrInfo {
        //第一次使用
        PROP_FIRST_USE("props", "first_use"),
        //是否同意隐私协议
        IS_AGREE_PRIVACY_PROTOCOL("props","is_agree_privacy_protocol"),
        //在哪一个服务器上
        HOST_TYPE("props", "host_type"),
        //是否弹出
        AM_JUDGE("opearte", "am_is_eject"),
        //用户登录与否
        USER_IS_LOGIN("user_info", "isLogin"),
        //第一次加载
        IS_FIRST_LOAD("opearte", "is_first_load"),
        //是否该登录注册
        IS_LOGIN_REGISTER("opearte", "is_login_register"),
        //优惠券横幅
        COUPON_BANNER("opearte", "coupon_banner"),
        //优惠券浮窗
        COUPON_DIALOG("opearte", "coupon_dialog"),
        //优惠券描述
        COUPON_DESC("opearte", "coupon_desc"),
        //浮窗底下button 上的文字
        COUPON_BUTTON_DESC("opearte", "coupon_button_desc"),

        //登录使用的电话号码
        USER_LOGIN_NAME("user_info", "login_name"),
        //登录使用的密码
        USER_LOGIN_PASSWORD("user_info", "login_password"),
        //名字
        USER_LOGIN_USER_NAME("user_info", "login_user_name"),
        //头像
        USER_HEAD_IMG("user_info", "headImg"),
        //鉴权
        USER_TOKEN("user_info", "token"),

        //IM登录使用的电话号码
        USER_IM_LOGIN_NAME("user_info", "im_login_name"),
        //IM登录使用的密码
        USER_IM_PASSWORD("user_info", "im_password"),

        //用户当前城市
        LOCATION_CITY("opearte", "locationCity"),
        //用户当前城市的地区
        LOCATION_AREA("opearte", "locationArea"),
        //用户所在位置经度
        LOCATION_LNG("opearte", "location_lng"),
        //用户所在位置纬度
        LOCATION_LAT("opearte", "location_lat"),
        //用户是否切换过城市
        IS_SWITCH_CITY("opearte", "isSwitchCity"),
        //用户选择的城市代号
        SELECTED_CITY_CODE("opearte", "selectedCityCode"),
        //判断是否已经执行过首页动画
        IS_POINT_OUT_ANIM("opearte", "isPointOutAnim"),
        //判断推送开关是否已经设置过
        IS_PUSH("opearte", "is_push"),
        //是否显示调试开关
        IS_SHOW_DEBUG_SWITCH("props", "debug_switch")
        ;
        public String spName;
        public String attrName;

        /**
         * shared preference 属性信息
         *
         * @param spName
         *         shared preference 名
         * @param attrName
         *         属性名
         */
        AttrInfo(String spName, String attrName) {
            // Both names are fixed per constant; for example, USER_TOKEN is key token in file
            // user_info.
            this.spName = spName;
            this.attrName = attrName;
        }
    }

    public static String getString(Context context,
                                   AttrInfo attrInfo, String defaultValue) {
        // Returns defaultValue when the key is absent. A value stored under this key with another
        // type makes the read throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sp.getString(attrInfo.attrName, defaultValue);
    }

    /**
     * The default is returned only when the key is missing, not when the stored value is zero.
     */
    public static int getInt(Context context, AttrInfo attrInfo,
                             int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        return sp.getInt(attrInfo.attrName, defaultValue);
    }

    public static boolean getBoolean(Context context,
                                     AttrInfo attrInfo, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        // For example, reading IS_PUSH before anything was stored returns the passed default.
        boolean ret = sp.getBoolean(attrInfo.attrName,
                defaultValue);
        return ret;
    }

    public static void putString(Context context,
                                 AttrInfo attrInfo, String value) {
        SharedPreferences sp = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // commit writes synchronously on the calling thread, so the value is stored once this
        // returns, unless the write fails.
        editor.putString(attrInfo.attrName, value).commit();
    }

    public static void putInt(Context context, AttrInfo attrInfo,
                              int value) {
        SharedPreferences sp = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Same synchronous commit as putString.
        editor.putInt(attrInfo.attrName, value).commit();
    }

    public static void putBoolean(Context context,
                                  AttrInfo attrInfo, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(attrInfo.spName,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // For example, putBoolean(ctx, IS_PUSH, true) writes is_push in the opearte file.
        editor.putBoolean(attrInfo.attrName, value).commit();
    }

}
