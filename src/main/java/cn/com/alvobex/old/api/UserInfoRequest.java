/*
 * Reads or updates the signed-in user's profile, depending on the constructor. One sends a GET to
 * the user info address with no parameters; the other sends a PATCH with name, sex and pic to the
 * user's own address. Both paths share onResult, which passes info to the callback, parses any
 * non-empty object into a UserModel, stores it with UserManager and passes it on. onResult is not
 * posted to a UI thread, so it runs on whatever thread the base class uses.
 */
package cn.com.alvobex.old.api;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.data.UserManager;
import service.passport.PassportManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息
 */

public class UserInfoRequest extends BaseApiFetcher {

    /**
     * Stays empty for the GET constructor, so that request sends no fields.
     */
    private Map<String, String> userParams = new HashMap<>();
    private String url;
    private FetchEntryListener callback;

    // get
    public UserInfoRequest(Context context, FetchEntryListener callback) {
        super(context);
        // context is a field inherited from BaseApiFetcher; UserManager.saveUser reads it in
        // onResult.
        this.context = context;
        this.callback = callback;
        this.url = ApiUrls.userInfoUrl();
        get();
    }

    // update
    public UserInfoRequest(Context context, UserModel model, FetchEntryListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // The uid is read once, at construction, so the PATCH targets whoever is signed in at that
        // moment.
        this.url = ApiUrls.userUrl(PassportManager.getInstance().getUserUid());
        userParams.put("name", model.getName());
        // Concatenating with "" turns the sex value into its string form; 1 becomes "1".
        userParams.put("sex", model.getSex() + "");
        userParams.put("pic", model.getPic());
        patch();
    }

    @Override
    protected Map<String, String> getParams() {
        return userParams;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onResult(JSONObject jsonObject, JSONArray jsonArray, ErrorMsg
            info) {
        try {
            // onError is called for every result, even when info is null and even when a user is
            // loaded next, and always before onEntryLoaded.
            callback.onError(info);
            if (!isEmptyObject(jsonObject)) {
                UserModel model = new UserModel();
                UserModel u = model.parseUserModel(jsonObject, model);
                // The parsed user is saved before onEntryLoaded, so code that reads UserManager
                // from the callback already sees the new value.
                UserManager.saveUser(context, u);
                callback.onEntryLoaded(u);
            } else {
                // An empty object delivers null, so the callback gets exactly one onEntryLoaded
                // call unless an exception is thrown.
                callback.onEntryLoaded(null);
            }
        } catch (Exception excep) {
            excep.printStackTrace();
        }
    }


}
