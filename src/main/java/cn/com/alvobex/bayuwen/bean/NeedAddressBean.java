/*
 * Holds one int, need_address, readable directly or through its getter and setter; it reads 0 when
 * unset.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class NeedAddressBean extends Entry{
    public int need_address;

    public int getNeed_address() {
        return need_address;
    }

    public void setNeed_address(int need_address) {
        this.need_address = need_address;
    }
}
