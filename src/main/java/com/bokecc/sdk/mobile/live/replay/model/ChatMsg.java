/*
 * Holds one replay chat message built from a JSON object, and also acts as a comparator that
 * orders messages by time.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsg implements Comparator<ChatMsg> {
	
	private String userAvatarKey = "userAvatar";
	private String userRoleKey = "userRole";

	private String content;
	private int time;
	private String userId;
	private String userName;
	private String userAvatar;
	
	/**
	 * Ascending by time; equal times return 1 rather than 0, so sorted sets keep every message
	 * that shares a time.
	 */
	@Override
	public int compare(ChatMsg lhs, ChatMsg rhs) {
		Integer arg0 = lhs.getTime();
		Integer arg1 = rhs.getTime();
		if (arg0.equals(arg1)) {
			return 1;
		} else {
			return arg0.compareTo(arg1);
		}
	}
	
	public String getUserAvatar() {
		return userAvatar;
	}
	
	public String getContent() {
		return content;
	}

	public int getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		// The avatar is left out of this text.
		return "ReplayChatMsg [content=" + content + ", time=" + time + ", userName=" + userName
				+ ", userId=" + userId + "]";
	}

	public ChatMsg() {
	}

	/**
	 * content, userName, userId and time are required and throw JSONException when missing; a
	 * missing userAvatar leaves the avatar null.
	 */
	public ChatMsg(JSONObject chatObject) throws JSONException {
		content = chatObject.getString("content");
		userName = chatObject.getString("userName");
		userId = chatObject.getString("userId");
		time = chatObject.getInt("time");
		if (chatObject.has(userAvatarKey)) {
			userAvatar = chatObject.getString(userAvatarKey);
		}
		if (chatObject.has(userRoleKey)) {
			chatObject.getString(userRoleKey);
		}
		if (chatObject.has("userCustomMark")) {
			chatObject.getString("userCustomMark");
		}
	}
}
