/*
 * Holds the answer to a version check as a mutable bean: an API address, an int guest value, a
 * nested guest account and a nested update record. Every field is private and reached only through
 * its plain getter and setter. Nothing is checked or defaulted beyond Java's own rules, so ints
 * start at 0 and references at null. Both nested types are static classes extending Entry, so they
 * can be built without an outer instance.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class VersionUpdateBean extends Entry {

    private String api_url;
    private GuestAccountBean guestAccount;
    /**
     * Reads 0 when never set, so a reader cannot tell a missing value from a sent 0.
     */
    private int guest;
    private UpdateInfoBean update_info;

    public String getApi_url() {
        return api_url;
    }

    public int getGuest() {
        return guest;
    }

    public GuestAccountBean getGuestAccount() {
        return guestAccount;
    }

    public UpdateInfoBean getUpdate_info() {
        return update_info;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public void setGuestAccount(GuestAccountBean guestAccount) {
        this.guestAccount = guestAccount;
    }

    public void setUpdate_info(UpdateInfoBean update_info) {
        this.update_info = update_info;
    }

    public static class GuestAccountBean extends Entry {

        /**
         * Username and password are plain strings that stay null until set; the bean pairs them
         * but never checks one against the other.
         */
        private String password;
        private String username;

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    public static class UpdateInfoBean extends Entry {

        private String apk_link;
        /**
         * An int rather than a boolean; the bean only stores it, so the meaning of each value lies
         * with whoever reads it.
         */
        private int is_update;
        private String update_intro;

        public String getApk_link() {
            return apk_link;
        }

        public int getIs_update() {
            return is_update;
        }

        public String getUpdate_intro() {
            return update_intro;
        }

        public void setApk_link(String apk_link) {
            this.apk_link = apk_link;
        }

        public void setIs_update(int is_update) {
            this.is_update = is_update;
        }

        public void setUpdate_intro(String update_intro) {
            this.update_intro = update_intro;
        }
    }
}
