/*
 * Carries an id, a user number and a username as strings. Each can be read directly or through a
 * getter and written through a setter, with no validation.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class AdviserBean extends Entry{

    /**
     * id and user_no are strings, so leading zeros or non-digit text are kept exactly as given.
     */
    public String id;
    public String user_no;
    public String username;

    public String getId() {
        return id;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getUsername() {
        return username;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
