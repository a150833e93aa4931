/*
 * Wraps one int, need_address, with a getter and a setter; it reads 0 until set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class NeedAddressBean extends Entry {

    private int need_address;

    public int getNeed_address() {
        return need_address;
    }

    public void setNeed_address(int need_address) {
        this.need_address = need_address;
    }
}
