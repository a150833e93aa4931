package com.bokecc.sdk.mobile.live.replay.d;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class a_2 {
    private String content, userId, userName, userAvatar, role;
    private int time;

    public String b() { return content; }

    public int c() { return time; }

    public String d() { return userAvatar; }

    public String e() { return userId; }

    public String f() { return userName; }

    public String g() { return role; }
}
