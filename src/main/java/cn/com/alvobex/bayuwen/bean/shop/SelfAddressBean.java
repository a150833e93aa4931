/*
 * Holds a telephone and a user_name as Strings with plain accessors; both stay null until set and
 * no format is checked.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class SelfAddressBean extends Entry {

    public String telephone;
    public String user_name;

    public String getTelephone() {
        return telephone;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
