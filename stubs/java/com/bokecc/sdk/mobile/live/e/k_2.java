package com.bokecc.sdk.mobile.live.e;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class k_2 {
    private String id, content, userAvatar, userId, userName, time;

    public String b() { return id; }

    public String f() { return time; }

    public void g(String id) { this.id = id; }

    public void i(String content) { this.content = content; }

    public void j(String userId) { this.userId = userId; }

    public void k(String userName) { this.userName = userName; }

    public void l(String time) { this.time = time; }

    public void m(String userAvatar) { this.userAvatar = userAvatar; }
}
