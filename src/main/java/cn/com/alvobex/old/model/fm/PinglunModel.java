package cn.com.alvobex.old.model.fm;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.UserModel;

import org.json.JSONObject;

/**
 * A comment on a course or an album: its text, its time (epoch millis as text) and its author.
 */
public class PinglunModel extends Entry {

    private String content;
    private String ctime;
    private UserModel userinfo;

    /**
     * Reads one comment object into model; the author is left null when "userinfo" is missing.
     */
    public void parsePinglunModel(JSONObject json, PinglunModel model) {
        model.content = json.optString("content");
        model.ctime = json.optString("ctime");
        JSONObject user = json.optJSONObject("userinfo");
        if (user != null) {
            UserModel u = new UserModel();
            model.userinfo = u.parseUserModel(user, u);
        }
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }
}
