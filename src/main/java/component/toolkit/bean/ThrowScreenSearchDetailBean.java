/*
 * Serializable record of one found TV with its name, uid and IP address. ThrowScreenConnectUtils
 * treats two records as the same TV when the uids match, and otherwise when both the IP and the
 * name match.
 */
package component.toolkit.bean;

import java.io.Serializable;

/**
 * A TV found on the network: its name, id and address.
 */
public class ThrowScreenSearchDetailBean implements Serializable {

    private String name;
    private String uid;
    private String ip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
