package com.hpplay.sdk.source.browse.api;

/**
 * Stand-in for the Lelink casting SDK's description of a TV found on the network (the SDK can't
 * be had): its id, address and name.
 */
public class LelinkServiceInfo {

    private String uid;
    private String ip;
    private String name;

    public LelinkServiceInfo(String uid, String ip, String name) {
        this.uid = uid;
        this.ip = ip;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }
}
