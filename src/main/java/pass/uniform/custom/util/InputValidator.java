/*
 * Length and format checks for user input. The email and name checks also show a toast when they
 * fail; the others only return false.
 */
package pass.uniform.custom.util;

import android.text.TextUtils;

import component.toolkit.utils.ToastUtils;

/**
 * 简单输入验证工具类
 */
public class InputValidator {

    // 去除首尾空格后长度不少于 min
    public static boolean hasMinLength(String text,int min) {
        if (TextUtils.isEmpty(text))
            return false;
        // Whitespace is trimmed before counting, so "  ab " has length 2.
        return text.trim().length() >= min;
    }

    public static boolean isNonEmpty(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        return text.length() >= 1;
    }

    public static boolean hasLength(String text) {
        if (TextUtils.isEmpty(text))
            return false;
        return text.length() > 0;
    }


    // 密码最少6位
    public static boolean isValidPassword(String password) {
        if (TextUtils.isEmpty(password))
            return false;
        return password.length() >= 6;
    }

    /**
     * 邮箱格式验证：包含 @，且 @ 不在开头
     */
    public static boolean isValidEmail(String email) {

        if (TextUtils.isEmpty(email)) {
            ToastUtils.t("邮箱格式错误");
            return false;
        }

        // Accepts any text that contains @ and does not start with it. For example, "a@" passes
        // and "@a" fails.
        if (email.contains("@") && !email.startsWith("@")) {
            return true;
        } else {
            ToastUtils.t("邮箱格式错误");
            return false;
        }
    }
    // 校验名字
    public static boolean isValidName(String apiKey) {
        // Only the empty string is tested before the length check. Any string of two or more
        // characters passes, and shorter input gets the same toast as empty input.
        if (!"".equals(apiKey)) {
            if (apiKey.length() >= 2) {
                return true;
            } else {
                ToastUtils.t("请输入2-4个中文或3-20个字母");
                return false;
            }
        } else {
            ToastUtils.t("请输入2-4个中文或3-20个字母");
            return false;
        }
    }
}
