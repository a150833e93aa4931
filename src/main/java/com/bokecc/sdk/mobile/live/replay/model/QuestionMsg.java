/*
 * Parses one replay question from JSON: content, questionUserName, questionUserId, time and
 * encryptId are required and throw JSONException when missing, while the avatar and isPublish keys
 * are optional.
 */
package com.bokecc.sdk.mobile.live.replay.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionMsg {
	
	private String content;
	private int time;
	private String questionUserId;
	private String questionUserName;
	private String questionUserAvatar;
	private String encryptId;
	private int isPublish;
	
	private String questionUserAvatarKey = "questionUserAvatar";
	
	public QuestionMsg(JSONObject questionObject) throws JSONException {
		content = questionObject.getString("content");
		questionUserName = questionObject.getString("questionUserName");
		questionUserId = questionObject.getString("questionUserId");
		time = questionObject.getInt("time");
		encryptId = questionObject.getString("encryptId");

		// An absent avatar stays null.
		if (questionObject.has(questionUserAvatarKey)) {
			questionUserAvatar = questionObject.getString(questionUserAvatarKey);
		}

		// An absent isPublish leaves the value 0.
		if (questionObject.has("isPublish")) {
			isPublish = questionObject.getInt("isPublish");
		}
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the isPublish value, 0 when the key was absent.
	 */
	public int getPublish() {
		return isPublish;
	}

	public String getEncryptId() {
		return encryptId;
	}

	public String getQuestionUserAvatar() {
		return questionUserAvatar;
	}
	
	public String getQuestionUserId() {
		return questionUserId;
	}
	
	public String getQuestionUserName() {
		return questionUserName;
	}
	
	public int getTime() {
		return time;
	}
	
	@Override
	public String toString() {
		// The text labels encryptId as questionId.
		return "ReplayQuestionMsg{" +
				"content='" + content + '\'' +
				", time=" + time +
				", questionUserId='" + questionUserId + '\'' +
				", questionUserName='" + questionUserName + '\'' +
				", questionId='" + encryptId + '\'' +
				", questionUserAvatar='" + questionUserAvatar + '\'' +
				", isPublish='" + isPublish + '\'' +
				'}';
	}
}
