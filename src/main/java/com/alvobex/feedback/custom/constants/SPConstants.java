/*
 * Preference file names and the keys stored in them, nested by subject: user info, student info
 * and common config. Each NAME_ constant names a file; the other strings are keys within that
 * file, and every key string here is distinct.
 */
package com.alvobex.feedback.custom.constants;

public interface SPConstants {
    /**
     * 存储用户相关信息SP
     */
    interface UserInfo {
        String NAME_SP_USER_INFO = "answers_sp_user_info";

        String KEY_USER_INFO = "user_info";
        /**
         * The stored key text is "user_status"; changing it would leave values already saved under
         * the old key unread.
         */
        String KEY_USER_VIP_STATUS = "user_status";
        String KEY_USER_VIP_JSON = "user_vip_json";
    }

    /**
     * 存储学生信息SP
     */
    interface StudentInfo {
        String NAME_SP_STUDENT_INFO = "answers_sp_student_info";
        String KEY_STUDENT_INFO_JSON = "student_info_json";

        String UID = "uid";
        String STUDENT_ID = "id";
        String STUDENT_NAME = "name";
        String STUDENT_ICON = "icon";
        String GRADE_ID = "grade_id";
        String GRADE = "grade";
        String CITY = "city";
        String STUDENT_NO = "student_no";
    }

    /**
     * 存储公用的配置SP
     */
    interface CommonConfig {
        String NAME_SP_COMMON_CONFIG = "zwwl_sp_common_config";

        String KEY_WEBVIEW_UA = "webview_user_agent";
        String KEY_SP_TOKEN = "token";
    }
}
