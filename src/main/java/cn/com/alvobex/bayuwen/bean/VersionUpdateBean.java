/*
 * Holds an int guest, a nested guest account, nested update info and an api_url string.
 * GuestAccountBean and UpdateInfoBean are static nested classes that extend Entry, so each can be
 * built and set on its own, apart from the outer object. All fields are public with accessors, and
 * the nested objects stay null until set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class VersionUpdateBean extends Entry {

    public int guest;
    public GuestAccountBean guestAccount;
    public UpdateInfoBean update_info;
    public String api_url;

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public GuestAccountBean getGuestAccount() {
        return guestAccount;
    }

    public void setGuestAccount(GuestAccountBean guestAccount) {
        this.guestAccount = guestAccount;
    }

    public UpdateInfoBean getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(UpdateInfoBean update_info) {
        this.update_info = update_info;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    /**
     * Holds a username and password as plain strings with accessors; no checks run on set.
     */
    public static class GuestAccountBean extends Entry{

        public String password;
        public String username;

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class UpdateInfoBean extends Entry {

        /**
         * is_update is an int, and nothing here limits it to 0 or 1, so callers decide what a
         * nonzero value means.
         */
        public int is_update;
        public String update_intro;
        /**
         * The link is kept as a plain string; nothing here checks its format.
         */
        public String apk_link;

        public int getIs_update() {
            return is_update;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }

        public String getUpdate_intro() {
            return update_intro;
        }

        public void setUpdate_intro(String update_intro) {
            this.update_intro = update_intro;
        }

        public String getApk_link() {
            return apk_link;
        }

        public void setApk_link(String apk_link) {
            this.apk_link = apk_link;
        }
    }
}
