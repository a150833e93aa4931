package app.base.common.core.account;

import android.content.Context;

import cn.com.alvobex.old.data.UserManager;

/**
 * The signed-in parent as the bayuwen screens read it: the same store as UserManager.
 */
public class UserUtil extends UserManager {

    protected UserUtil(Context context) {
        super(context);
    }

    public static UserManager getUserInfo(Context context) {
        return getInstance(context);
    }

    public static String getUserId(Context context) {
        return getInstance(context).getUid();
    }

    public static String getUid(Context context) {
        return getInstance(context).getUid();
    }

    public static String getToken(Context context) {
        return getInstance(context).getToken();
    }
}
