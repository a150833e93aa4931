package com.bokecc.sdk.mobile.live.e;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class a_2 {
    private String content, userId, userName, time, userAvatar, role;

    public void h(String userId) { this.userId = userId; }

    public void i(String userName) { this.userName = userName; }

    public void j(String content) { this.content = content; }

    public void l(String time) { this.time = time; }

    public void m(String userAvatar) { this.userAvatar = userAvatar; }

    public void n(String role) { this.role = role; }
}
