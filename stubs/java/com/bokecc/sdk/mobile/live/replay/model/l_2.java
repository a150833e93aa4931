package com.bokecc.sdk.mobile.live.replay.model;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class l_2 {
    private String id, content, userId, userName, userAvatar;
    private int publish, time;

    public String a() { return id; }

    /** 1 when the question is published. */
    public int b() { return publish; }

    public String c() { return content; }

    public String d() { return userAvatar; }

    public String e() { return userId; }

    public String f() { return userName; }

    /** Time in seconds from the start. */
    public int g() { return time; }
}
