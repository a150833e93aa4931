/*
 * A plain holder for one chat line, filled through setters and read through getters. isSelf and
 * isVisible are stored flags that nothing here acts on.
 */
package cn.com.alvobex.old.live.chat;

/**
 * 一条聊天：发送人、内容、时间（距开播的秒数）。
 */
public class ChatEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    private String content;
    /**
     * The time is held as a String, so any ordering or arithmetic on it needs a parse first.
     */
    private String time;
    private boolean isSelf;
    private boolean isVisible;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getUserAvatar() { return userAvatar; }

    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public boolean isSelf() { return isSelf; }

    public void setSelf(boolean self) { isSelf = self; }

    public boolean isVisible() { return isVisible; }

    public void setVisible(boolean visible) { isVisible = visible; }
}
