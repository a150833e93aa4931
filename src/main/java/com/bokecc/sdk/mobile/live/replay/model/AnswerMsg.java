/*
 * Holds one answer in a replay question thread, filled from a JSON object, and also serves as the
 * comparator that orders answers by time.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerMsg implements Comparator<AnswerMsg> {
	
	private String content;
	private int time;
	private String userId;
	private String userName;
	private String userAvatar;
	private String userRole;
	
	/**
	 * Optional keys; when absent, the avatar and role stay null.
	 */
	private String answerUserAvatarKey = "answerUserAvatar";
	private String answerUserRoleKey = "answerUserRole";
	
	/**
	 * Orders by ascending time and never returns 0: equal times give 1, so a TreeSet keeps both,
	 * e.g. two answers at time 30 both stay.
	 */
	@Override
	public int compare(AnswerMsg lhs, AnswerMsg rhs) {
		Integer arg0 = lhs.getTime();
		Integer arg1 = rhs.getTime();
		if (arg0.equals(arg1)) {
			return 1;
		} else {
			return arg0.compareTo(arg1);
		}
	}
	
	public String getContent() {
		return content;
	}

	public int getTime() {
		return time;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
	
	public String getUserRole() {
		return userRole;
	}

	@Override
	public String toString() {
		return "ReplayAnswerMsg{" +
				"content='" + content + '\'' +
				", time=" + time +
				", userName='" + userName + '\'' +
				", userId='" + userId + '\'' +
				", userAvatar='" + userAvatar + '\'' +
				", userRole='" + userRole + '\'' +
				'}';
	}

	/**
	 * Empty instance, usable as the comparator for a sorted set.
	 */
	public AnswerMsg() {}
	
	/**
	 * content, answerUserName, answerUserId and time are required; a missing one throws
	 * JSONException.
	 */
	public AnswerMsg(JSONObject answersObject) throws JSONException {
		content = answersObject.getString("content");
		userName = answersObject.getString("answerUserName");
		userId = answersObject.getString("answerUserId");
		time = answersObject.getInt("time");
		if (answersObject.has(answerUserAvatarKey)) {
			userAvatar = answersObject.getString(answerUserAvatarKey);
		}
		if (answersObject.has(answerUserRoleKey)) {
			userRole = answersObject.getString(answerUserRoleKey);
		}
	}
}
