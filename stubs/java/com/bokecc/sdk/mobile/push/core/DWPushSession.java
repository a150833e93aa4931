package com.bokecc.sdk.mobile.push.core;

import g.d.a.a.a.d.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CC push SDK's push session, under the obfuscated member names the files call
 * (the SDK and its streaming service are not available). No room is logged in, so the room name
 * is empty and the only push server is this machine's own.
 */
public class DWPushSession {

    private static DWPushSession instance;
    private final List<d_2> servers = new ArrayList<>();
    private int serverIndex;

    private DWPushSession() {
        servers.add(new d_2("local"));
    }

    public static synchronized DWPushSession K() {
        if (instance == null) {
            instance = new DWPushSession();
        }
        return instance;
    }

    /** Name of the logged-in room. */
    public String L() {
        return "";
    }

    /** Highest bitrate (kbs) the room allows. */
    public int M() {
        return 1000;
    }

    /** Index in P() of the push server in use. */
    public int N() {
        return serverIndex;
    }

    /** The push servers to choose from. */
    public List<d_2> P() {
        return servers;
    }
}
