/*
 * Names each stored preference as a pair of a preferences file name and a key inside that file,
 * one pair per AttrInfo constant. The entries spread over three file names, "props", "opearte" and
 * "user_info", and the heading comments between them do not always match the file an entry uses.
 */
package uniform.custom.sp;

/**
 * Description：全局SP
 *
 */
public class SharedPreferenceUtil {
    /**
     * No two constants share a key string, so each file and key pair here is distinct.
     */
    public enum AttrInfo {
        /********************************* 启动页bannar首次**********************************************/
        PROP_FIRST_USE("props", "first_use"),
        /************************************* 隐私协议 *************************************************/
        IS_AGREE_PRIVACY_PROTOCOL("props", "is_agree_privacy_protocol"),
        /************************************* 主机域名 *************************************************/
        HOST_TYPE("props", "host_type"),
        /************************************* 首页弹框 *************************************************/
        AM_JUDGE("opearte", "am_is_eject"),
        /************************************* 用户信息 *************************************************/
        USER_IS_LOGIN("user_info", "isLogin"),
        /**
         * These six flags live in "opearte", alongside the home dialog flag, not in "user_info".
         */
        IS_FIRST_LOAD("opearte", "is_first_load"),
        IS_LOGIN_REGISTER("opearte", "is_login_register"),
        COUPON_BANNER("opearte", "coupon_banner"),
        COUPON_DIALOG("opearte", "coupon_dialog"),
        COUPON_DESC("opearte", "coupon_desc"),
        COUPON_BUTTON_DESC("opearte", "coupon_button_desc"),

        /**
         * Login names, password, head image, token and IM login all share "user_info" with the
         * login flag.
         */
        USER_LOGIN_NAME("user_info", "login_name"),
        USER_LOGIN_PASSWORD("user_info", "login_password"),
        USER_LOGIN_USER_NAME("user_info", "login_user_name"),

        USER_HEAD_IMG("user_info", "headImg"),

        USER_TOKEN("user_info", "token"),

        USER_IM_LOGIN_NAME("user_info", "im_login_name"),
        USER_IM_PASSWORD("user_info", "im_password"),

        /************************************* 定位相关 *************************************************/
        LOCATION_CITY("opearte", "locationCity"),
        LOCATION_AREA("opearte", "locationArea"),
        /**
         * Keys mix snake_case and camelCase; attrName is the key string itself, so renaming one
         * gives a different key.
         */
        LOCATION_LNG("opearte", "location_lng"),
        LOCATION_LAT("opearte", "location_lat"),
        IS_SWITCH_CITY("opearte", "isSwitchCity"),//是否去切换过选择城市
        SELECTED_CITY_CODE("opearte", "selectedCityCode"),//选择城市地址code
        /************************************* 其他 *************************************************/
        IS_POINT_OUT_ANIM("opearte", "isPointOutAnim"),//是否带有飞翔动画
        IS_PUSH("opearte", "is_push"),
        /**
         * Stored in "props", although it sits under the other heading with "opearte" entries.
         */
        IS_SHOW_DEBUG_SWITCH("props", "debug_switch");//是否显示debug切换环境按钮

        /**
         * File name the key lives in; public and read directly.
         */
        public String spName;
        /**
         * Key within the spName file.
         */
        public String attrName;


        AttrInfo(String spName, String attrName) {
            this.spName = spName;
            this.attrName = attrName;
        }
    }


}
