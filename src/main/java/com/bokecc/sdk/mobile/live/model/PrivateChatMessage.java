/*
 * Models one private chat message, filled either from an incoming JSON object with lowercase keys
 * or through chained setters on the no-arg constructor, and turned back into JSON by toJson. Parse
 * failures are logged rather than thrown, so a constructed message may be only partly filled.
 */
package com.bokecc.sdk.mobile.live.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatMessage {

    /**
     * Used as the log tag by both the JSON constructor and toJson.
     */
    String tag = PrivateChatMessage.class.getSimpleName();

    // 发布时间
    private String time;

    // 发布用户ID
    private String fromUserId;

    // 发布用户姓名
    private String fromUserName;

    // 发布用户角色
    private String fromUserRole;

    // 发布用户头像
    private String fromUserAvatar;

    // 目标ID
    private String toUserId;

    // 目标名称，非必须的字段
    private String toUserName;

    // 消息内容
    private String content;

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getContent() {
        return content;
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * PrivateChatMessage().setFromUserId(a).setContent(b).
     */
    public PrivateChatMessage setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
        return this;
    }

    public PrivateChatMessage setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
        return this;
    }

    public PrivateChatMessage setFromUserRole(String fromUserRole) {
        this.fromUserRole = fromUserRole;
        return this;
    }

    public PrivateChatMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public PrivateChatMessage setTime(String time) {
        this.time = time;
        return this;
    }

    public PrivateChatMessage setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    public PrivateChatMessage setToUserName(String toUserName) {
        this.toUserName = toUserName;
        return this;
    }

    /**
     * Fields are read in order and parsing stops at the first missing required key; the
     * JSONException is logged and all later fields stay null, so a message without "msg" also
     * lacks tousername, fromuseravatar and time.
     */
    public PrivateChatMessage(JSONObject jsonObject) {
        try {
            this.fromUserId = jsonObject.getString("fromuserid");
            this.fromUserName = jsonObject.getString("fromusername");
            // fromuserrole uses optString, so its absence never stops the parse.
            this.fromUserRole = jsonObject.optString("fromuserrole");
            this.toUserId = jsonObject.getString("touserid");
            this.content = jsonObject.getString("msg");
            if (jsonObject.has("tousername")) {
                this.toUserName = jsonObject.getString("tousername");
            }

            if (jsonObject.has("fromuseravatar")) {
                this.fromUserAvatar = jsonObject.getString("fromuseravatar");
            }
            this.time = jsonObject.getString("time");
        } catch (JSONException e) {
            Log.e(tag, e.getLocalizedMessage());
        }
    }

    public PrivateChatMessage() {
    }

    /**
     * Writes the same keys the constructor reads, except tousername. Fields that are still null
     * are left out, since JSONObject.put with a null value removes the key. The method returns
     * null if building the object fails.
     */
    public String toJson() {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromuserid", this.fromUserId);
            jsonObject.put("fromusername", this.fromUserName);
            jsonObject.put("fromuserrole", this.fromUserRole);
            jsonObject.put("fromuseravatar", this.fromUserAvatar);
            jsonObject.put("touserid", this.toUserId);
            jsonObject.put("msg", this.content);
            jsonObject.put("time", this.time);
            result = jsonObject.toString();
        } catch (JSONException e) {
            Log.e(tag, e.getLocalizedMessage());
        }
        return result;
    }

    public String getTime() {
        return time;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }
}
