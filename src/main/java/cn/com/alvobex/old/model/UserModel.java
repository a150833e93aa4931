/*
 * Maps the profile to and from JSON with the same six keys in both directions, so a toJson result
 * can be parsed back. getSexTxt turns a sex code into its display word.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parent's profile: uid, name, sex (1 male, 2 female, 0 not given), avatar pic, tel and the
 * sign code (the account's number shown in the settings).
 */
public class UserModel extends Entry {

    private String uid;
    private String name;
    private int sex;
    private String pic;
    private String tel;
    private String sign_code;

    /**
     * Fills the argument, not this object, and returns it; a null json returns the model
     * unchanged. Missing keys become "" for the strings and 0 for sex.
     */
    public UserModel parseUserModel(JSONObject json, UserModel model) {
        if (json == null) {
            return model;
        }
        model.setUid(json.optString("uid"));
        model.setName(json.optString("name"));
        model.setSex(json.optInt("sex"));
        model.setPic(json.optString("pic"));
        model.setTel(json.optString("tel"));
        model.setSign_code(json.optString("sign_code"));
        return model;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key whose value is null, so unset fields are absent from the output
            // and read back as "".
            json.put("uid", uid).put("name", name).put("sex", sex).put("pic", pic).put("tel", tel).put("sign_code", sign_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Uses its argument, not the sex field; 0, 3 or any other value gives "保密".
     */
    public String getSexTxt(int sex) {
        switch (sex) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "保密";
        }
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getSign_code() { return sign_code; }
    public void setSign_code(String sign_code) { this.sign_code = sign_code; }
}
