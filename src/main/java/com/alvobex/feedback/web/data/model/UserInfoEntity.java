/*
 * A serializable holder of the user's six fields, with one plain getter and setter per field and
 * no logic; the string fields stay null until set and nothing checks their content.
 */
package com.alvobex.feedback.web.data.model;

import java.io.Serializable;

/**
 * The signed-in user as the passport saves it (user_info_json), handed on to the web page.
 */
public class UserInfoEntity implements Serializable {

    /**
     * A long rather than a string, so an unset uid reads as 0 rather than null, unlike every other
     * field here.
     */
    private long uid;
    private String tel;
    private String relName;
    private String pic;
    private String name;
    private String userAccount;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
