/*
 * Reads the stored user through the inherited getUser and returns its name or picture. When no
 * user is stored, it returns an empty string instead of null.
 */
package cn.com.alvobex.bayuwen.db;

import android.content.Context;

import app.base.common.core.account.UserUtil;
import cn.com.alvobex.old.model.UserModel;

/**
 * The signed-in parent's uid, name and avatar (the UserManager store).
 */
public class UserDataHelper extends UserUtil {

    protected UserDataHelper(Context context) {
        super(context);
    }

    public static String getName(Context context) {
        UserModel user = getUser(context);
        return user == null ? "" : user.getName();
    }

    public static String getPic(Context context) {
        UserModel user = getUser(context);
        return user == null ? "" : user.getPic();
    }
}
