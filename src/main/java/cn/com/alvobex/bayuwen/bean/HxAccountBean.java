/*
 * Holds a huser and hpwd string pair. Both are stored and returned exactly as given, with no
 * encoding or checks.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class HxAccountBean  extends Entry {

    public String hpwd;
    public String huser;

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
