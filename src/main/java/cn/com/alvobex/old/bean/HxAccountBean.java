/*
 * Holds two strings, huser and hpwd, and returns each exactly as set. LoginBean carries one of
 * these as haccount.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class HxAccountBean extends Entry {

    private String huser;
    private String hpwd;

    public String getHpwd() {
        return hpwd;
    }

    public String getHuser() {
        return huser;
    }

    public void setHpwd(String hpwd) {
        this.hpwd = hpwd;
    }

    public void setHuser(String huser) {
        this.huser = huser;
    }
}
