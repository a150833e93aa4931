package com.bokecc.sdk.mobile.live.replay.model;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class c {
    private String avatar, content, userId, userName;
    private int time;

    /** Avatar. */
    public String b() { return avatar; }

    /** Content. */
    public String c() { return content; }

    /** Time in seconds from the start. */
    public int d() { return time; }

    public String e() { return userId; }

    public String f() { return userName; }
}
