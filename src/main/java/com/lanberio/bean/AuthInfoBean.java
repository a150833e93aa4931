package com.lanberio.bean;

import java.io.Serializable;

/**
 * A playback room's auth answer: its authInfo part names the room the player opens.
 */
public class AuthInfoBean implements Serializable {

    private AuthInfo authInfo;

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public static class AuthInfo implements Serializable {

        private String roomId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
