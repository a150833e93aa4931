/*
 * Carries the five text values a live or playback room is opened with, set one by one through the
 * setters and read back through the getters; every field stays null until its setter runs.
 * Implementing Serializable lets the whole object travel in an Intent extra or a Bundle.
 */
package cn.com.alvobex.old.bean;

import java.io.Serializable;

/**
 * What the live and playback rooms are opened with: the room, the viewer and the lecture.
 */
public class LiveInfo implements Serializable {

    private String uuid;
    private String nickname;
    private String roomId;
    private String kid;
    private String sub_kid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSub_kid() {
        return sub_kid;
    }

    public void setSub_kid(String sub_kid) {
        this.sub_kid = sub_kid;
    }
}
