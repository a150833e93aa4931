package cn.com.alvobex.old.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.alvobex.old.model.UserModel;
import service.passport.PassportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in parent's profile as the user info call last returned it, kept as JSON in
 * SharedPreferences.
 */
public class UserManager {

    private static final String SP_NAME = "user_manager";
    private static final String KEY_USER = "user";

    private static UserManager instance;
    private final Context context;

    protected UserManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    /**
     * The saved user's uid, else the signed-in passport's uid.
     */
    public String getUid() {
        UserModel user = getUser(context);
        if (user != null && !TextUtils.isEmpty(user.getUid())) {
            return user.getUid();
        }
        return PassportManager.getInstance().isLogin() ? PassportManager.getInstance().getUserUid() : "";
    }

    /**
     * The signed-in passport's session token, null when signed out.
     */
    public String getToken() {
        return PassportManager.getInstance().isLogin()
                ? com.alvobex.passport.PassportManager.getInstance().getSessionToken() : null;
    }

    public static void saveUser(Context context, UserModel user) {
        SharedPreferences.Editor editor = context.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, user.toJson().toString());
        }
        editor.apply();
    }

    /**
     * The saved user, or null when none is saved.
     */
    public static UserModel getUser(Context context) {
        String json = context.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_USER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            UserModel model = new UserModel();
            return model.parseUserModel(new JSONObject(json), model);
        } catch (JSONException e) {
            return null;
        }
    }

    public static UserModel getUserModel(Context context) {
        return getUser(context);
    }
}
