/*
 * Holds one answer to a question. It is filled in one of three ways: from a live message by the
 * JSON constructor, from a record with different key names by parseFromJson, or through chained
 * setters. equals compares the string fields through the null-aware eq helper.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Answer {

	private String questionId;
	private String content;
	private String answerUserId;
	private String answerUserName;
	private String receiveTime;
	private int isPrivate;
	private String userAvatar;
	private String userRole;

	public String getAnswerUserId() {
		return answerUserId;
	}

	public String getAnswerUserName() {
		return answerUserName;
	}

	public String getContent() {
		return content;
	}

	public String getQuestionId() {
		return questionId;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Answer) {
			Answer answer = (Answer) o;
			// Seven string fields are compared, and isPrivate is not. Null fields are equal only
			// to null fields.
			if (eq(answer.getAnswerUserId(), getAnswerUserId())
					&& eq(answer.getAnswerUserName(), getAnswerUserName())
					&& eq(answer.getContent(), getContent())
					&& eq(answer.getQuestionId(), getQuestionId())
					&& eq(answer.getReceiveTime(), getReceiveTime())
					&& eq(answer.getUserAvatar(), getUserAvatar())
					&& eq(answer.getUserRole(), getUserRole())) {
				return true;
			}
		}
		return false;
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getUserRole() {
		return userRole;
	}

	/**
	 * Setters return this so that calls can be chained, as in new
	 * Answer().setContent(c).setUserRole(r).
	 */
	public Answer setAnswerUserId(String answerUserId) {
		this.answerUserId = answerUserId;
		return this;
	}

	public Answer setAnswerUserName(String answerUserName) {
		this.answerUserName = answerUserName;
		return this;
	}

	public Answer setContent(String content) {
		this.content = content;
		return this;
	}

	/**
	 * Only a message whose action is "answer" is read; any other action leaves every field null
	 * and isPrivate at 0. The time comes from the top level and the rest from the nested value
	 * object. A missing key throws JSONException, and the fields read before it stay set.
	 */
	public Answer(JSONObject json) throws JSONException {
		if (!"answer".equals(json.getString("action"))){
			return;
		}
		receiveTime = json.getString("time");
		JSONObject value = json.getJSONObject("value");
		questionId = value.getString("questionId");
		content = value.getString("content");
		answerUserId = value.getString("userId");
		answerUserName = value.getString("userName");
		isPrivate = value.getInt("isPrivate");
		userAvatar = value.getString("userAvatar");
		userRole = value.getString("userRole");
	}

	/**
	 * Creates an empty answer for parseFromJson or the setters to fill.
	 */
	public Answer() {
	}

	/**
	 * Maps encryptId to questionId and the answerUser* keys to the user fields. isPrivate is left
	 * unchanged, and every key is required, so a missing one throws JSONException.
	 */
	public void parseFromJson(JSONObject json) throws JSONException {
		questionId = json.getString("encryptId");
		receiveTime = json.getString("time");
		content = json.getString("content");
		answerUserId = json.getString("answerUserId");
		answerUserName = json.getString("answerUserName");
		userAvatar = json.getString("answerUserAvatar");
		userRole = json.getString("answerUserRole");
	}

	public Answer setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
		return this;
	}

	public Answer setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
		return this;
	}

	public Answer setUserRole(String userRole) {
		this.userRole = userRole;
		return this;
	}

	@Override
	public String toString() {
		return "Answer{" +
				"questionId='" + questionId + '\'' +
				", content='" + content + '\'' +
				", answerUserId='" + answerUserId + '\'' +
				", answerUserName='" + answerUserName + '\'' +
				", receiveTime='" + receiveTime + '\'' +
				", isPrivate=" + isPrivate +
				", userAvatar='" + userAvatar + '\'' +
				", userRole='" + userRole + '\'' +
				'}';
	}
}
