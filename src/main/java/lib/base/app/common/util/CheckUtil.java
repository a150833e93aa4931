package lib.base.app.common.util;

import cn.com.alvobex.old.util.CommonUtil;

/**
 * The bayuwen screens' names for CommonUtil's input checks (each shows its own toast).
 */
public class CheckUtil extends CommonUtil {

    public static boolean checkVerifyCode(String code) {
        return isValidCode(code);
    }

    public static boolean checkPassword(String password) {
        return isValidPassword(password);
    }
}
