/*
 * Holds one chat message; there are no setters, so fields are filled only by a constructor or by
 * reflection.
 */
package com.lanberio.bean;

/**
 * 一条聊天消息：发送者昵称、角色（1 老师，4 助教，3/6 巡课，其余学生）、内容、时间戳，以及是否自己发出。
 * 回放时由事件 JSON 经 Gson 解析而来，直播中自己发出的消息由 LivePlayer 直接构造。
 */
public class ChatBean {
    private String username;
    private String uid;
    private int role;
    private String message;
    private long timestamp;
    private boolean myself;

    /**
     * Leaves every field at its default so a reflection-based parser can fill them in.
     */
    public ChatBean() {
    }

    /**
     * The uid is not taken here and stays null.
     */
    public ChatBean(String username, int role, String message, long timestamp, boolean myself) {
        this.username = username;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
        this.myself = myself;
    }

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isMyself() {
        return myself;
    }
}
