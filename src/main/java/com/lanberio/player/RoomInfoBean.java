/*
 * Holds the parameters for joining a room; the constructor is private, so instances come from one
 * of four nested builders, each taking one entry route (room id with credentials, URL, invite
 * code, or auth-info JSON) and stamping the matching enterRoomWay. The URL builder pulls the room
 * id out of the URL text, and the auth-info builder parses the JSON to get the room id and
 * nickname. checkParam lets a caller confirm that at least one route has its data. All other
 * fields are set by callers through plain accessors.
 */
package com.lanberio.player;

import android.text.TextUtils;
import android.util.Base64;

import com.lanberio.bean.AuthInfoBean;
import com.lanberio.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RoomInfoBean {
    /**
     * Defaults to true and stays true unless a builder or setter changes it.
     */
    private boolean roomType1vN = true;

    private String inviteCode;
    private String enterRoomUrl;
    private String partnerId;
    private String roomId;

    private String uid;
    private String nickname;
    private String appkey;
    private String authInfo;
    private String path;
    /**
     * Default role is 2 unless a builder or setter supplies another value.
     */
    private int roleType = 2;
    private int playMod;

    /**
     * Starts at 30000 and is only changed through setTimeOut.
     */
    private int timeOut = 30000;

    // 1: invite code, 2: url, 3: auth info, 4: room id
    private int enterRoomWay;
    /**
     * Filled only through the package-private setter, not by any of the builders below.
     */
    private AuthInfoBean authInfoBean;

    /**
     * Private so the nested builders are the only way to create an instance.
     */
    private RoomInfoBean() {
    }

    public int getEnterRoomWay() {
        return enterRoomWay;
    }

    public int getPlayMod() {
        return playMod;
    }

    public void setPlayMod(int playMod) {
        this.playMod = playMod;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the token that follows the first token containing "roomId", after splitting on both
     * '=' and '&'. For "p?a=1&roomId=abc&b=2" the tokens are p?a, 1, roomId, abc, b, 2; index
     * stops at 3 and arr[3] "abc" is returned. If no token matches, or the match is the last
     * token, index equals the array length and null is returned.
     */
    private static String spiltURLSetRoomId(String str) {
        String[] arr = str.split("=|&");
        if (null != arr) {
            int index = 0;
            for (String s : arr) {
                index++;
                if (s.contains("roomId")) {
                    break;
                }
            }
            if (arr.length > index)
                return arr[index];
        }
        return null;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isRoomType1vN() {
        return roomType1vN;
    }

    public void setRoomType1vN(boolean roomType1vN) {
        this.roomType1vN = roomType1vN;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getEnterRoomUrl() {
        return enterRoomUrl;
    }

    public void setEnterRoomUrl(String enterRoomUrl) {
        this.enterRoomUrl = enterRoomUrl;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    /**
     * Returns 1 as soon as one route has its data, checked in this order: URL, invite code, then
     * uid, nickname and room id together, then auth info; returns -1 when none do. Any empty or
     * null string counts as missing.
     */
    public int checkParam() {
        if (!TextUtils.isEmpty(enterRoomUrl)) {
            return 1;
        } else if (!TextUtils.isEmpty(inviteCode)) {
            return 1;
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(roomId)) {
            return 1;
        } else if (!TextUtils.isEmpty(authInfo)) {
            return 1;
        }
        return -1;
    }

    AuthInfoBean getAuthInfoBean() {
        return authInfoBean;
    }

    void setAuthInfoBean(AuthInfoBean authInfoBean) {
        this.authInfoBean = authInfoBean;
    }

    public static class RoomInfoTypeRoomid {
        private boolean roomType1vN;
        private String nickname;
        private String partnerId;
        private String appkey;
        private String roomId;
        private int roleType;
        private String uid;

        public RoomInfoTypeRoomid(String _nickname, boolean _roomType1vN, String _partnerId, String _appkey, String _roomId, int _roleType, String _uid) {
            this.nickname = _nickname;
            this.roomType1vN = _roomType1vN;
            this.partnerId = _partnerId;
            this.appkey = _appkey;
            this.roomId = _roomId;
            this.roleType = _roleType;
            this.uid = _uid;
        }

        /**
         * Copies every credential and sets way 4; no URL, invite code or auth info is set.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.nickname = nickname;
            roomInfoBean.roomType1vN = roomType1vN;
            roomInfoBean.partnerId = partnerId;
            roomInfoBean.appkey = appkey;
            roomInfoBean.roomId = roomId;
            roomInfoBean.roleType = roleType;
            roomInfoBean.uid = uid;
            roomInfoBean.enterRoomWay = 4;
            return roomInfoBean;
        }
    }

    public static class RoomInfoTypeURL {
        private boolean roomType1vN;
        private String nickname;
        private String enterRoomUrl;

        public RoomInfoTypeURL(String _nickname, boolean _roomType1vN, String _enterRoomUrl) {
            this.nickname = _nickname;
            this.roomType1vN = _roomType1vN;
            this.enterRoomUrl = _enterRoomUrl;
        }

        /**
         * If decoding the nickname throws, the stack trace is printed and nickname stays null
         * while the rest of the bean is still filled. The room id is taken from the URL with
         * spiltURLSetRoomId, so it is null when the URL has no roomId value.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            try {
                roomInfoBean.nickname = URLDecoder.decode(nickname, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            roomInfoBean.roomType1vN = roomType1vN;
            roomInfoBean.enterRoomUrl = enterRoomUrl;
            roomInfoBean.enterRoomWay = 2;
            roomInfoBean.setRoomId(spiltURLSetRoomId(enterRoomUrl));
            return roomInfoBean;
        }
    }

    public static class RoomInfoTypeInviteCode {
        private boolean roomType1vN;
        private String nickname;
        private String inviteCode;

        public RoomInfoTypeInviteCode(String _nickname, boolean _roomType1vN, String _InviteCode) {
            this.nickname = _nickname;
            this.roomType1vN = _roomType1vN;
            this.inviteCode = _InviteCode;
        }

        /**
         * Copies the values as given with way 1; the room id is left unset.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.nickname = nickname;
            roomInfoBean.roomType1vN = roomType1vN;
            roomInfoBean.inviteCode = inviteCode;
            roomInfoBean.enterRoomWay = 1;
            return roomInfoBean;
        }
    }

    public static class RoomInfoTypeAuthinfo {
        private boolean roomType1vN;
        private String nickname;
        private String authInfo;
        private AuthInfoBean authinfoBase;

        /**
         * Parses the JSON straight away, so a bad authInfo fails here rather than in
         * generateRoomInfoBean. The _nickname argument is then overwritten by the Base64-decoded
         * nickname from the parsed auth info, decoded with the platform default charset.
         */
        public RoomInfoTypeAuthinfo(String _nickname, boolean _roomType1vN, String _authInfo) {
            this.nickname = _nickname;
            this.roomType1vN = _roomType1vN;
            this.authInfo = _authInfo;
            authinfoBase = JsonUtils.GsonToBean(authInfo, com.lanberio.bean.AuthInfoBean.class);//json中解析出roomid
            nickname = new String(Base64.decode(authinfoBase.getAuthInfo().getNickname(), Base64.DEFAULT));
        }

        /**
         * The room id comes from the auth info parsed in the constructor.
         */
        public RoomInfoBean generateRoomInfoBean() {
            RoomInfoBean roomInfoBean = new RoomInfoBean();
            roomInfoBean.nickname = nickname;
            roomInfoBean.roomType1vN = roomType1vN;
            roomInfoBean.authInfo = authInfo;
            roomInfoBean.enterRoomWay = 3;
            roomInfoBean.roomId = authinfoBase.getAuthInfo().getRoomId();
            return roomInfoBean;
        }
    }
}
