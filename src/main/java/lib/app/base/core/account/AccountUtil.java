package lib.app.base.core.account;

import android.content.Context;

import app.base.common.core.account.UserUtil;
import cn.com.alvobex.old.data.AppPrefs;

/**
 * The app's settings as the bayuwen screens read them: the same store as AppPrefs (city, the
 * current child), under the names those screens use.
 */
public class AccountUtil extends AppPrefs {

    public static String getSwitchCity(Context context) { return getSwitchedCity(context); }
    public static void setSwitchCity(Context context, String city) { saveSwitchCity(context, city); }
    public static void setCityCode(Context context, String code) { saveCityCode(context, code); }
    public static String getLocation(Context context) { return getLocationCity(context); }
    public static String getPhone(Context context) { return getTel(context); }
    public static String getStudentNo(Context context) { return getNo(context); }

    /**
     * The signed-in parent's uid.
     */
    public static String getUserId(Context context) {
        return UserUtil.getUserId(context);
    }
}
