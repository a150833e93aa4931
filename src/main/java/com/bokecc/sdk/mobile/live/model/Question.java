/*
 * Holds one Q&A question, filled in one of three ways: parseFromJson for a listed item, the JSON
 * constructor for an action message, or chained setters on the empty constructor. The two JSON
 * paths read different key names for the same fields, such as encryptId versus id and
 * questionUserName versus userName.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Question {

    /**
     * 问答数据
     */
    private String id;
    private String content;
    private String userId;
    private String userName;
    private int isPublish;
    private String time;
    private String userAvatar;

    /**
     * Every key except isPublish is required. The time arrives as an integer and is stored as its
     * decimal string, so 125 becomes "125". If a key is missing, the fields assigned before it
     * keep their new values when the exception propagates.
     */
    public void parseFromJson(JSONObject questionItem) throws JSONException {
        this.id = questionItem.getString("encryptId");
        this.time = String.valueOf(questionItem.getInt("time"));
        this.content = questionItem.getString("content");
        this.userId = questionItem.getString("questionUserId");
        this.userName = questionItem.getString("questionUserName");
        this.userAvatar = questionItem.getString("questionUserAvatar");
        // Without isPublish the field keeps its earlier value, which is 0 for a new object.
        if (questionItem.has("isPublish")) {
            this.isPublish = questionItem.getInt("isPublish");
        }
    }


    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getPublish() {
        return isPublish;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public Question setContent(String content) {
        this.content = content;
        return this;
    }

    public Question setId(String id) {
        this.id = id;
        return this;
    }

    public Question setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Question setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Question setTime(String time) {
        this.time = time;
        return this;
    }

    public Question setUserAvatar(String avatar) {
        this.userAvatar = avatar;
        return this;
    }

    @Override
    public String toString() {
        return "Question{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", questionUserId='" + userId + '\'' +
                ", questionUserName='" + userName + '\'' +
                ", time='" + time + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }

    /**
     * Only an object whose action is "question" fills the fields; any other action returns early
     * and leaves every string field null. Here the time is read as a string from the outer object,
     * while the other fields come from the nested "value" object.
     */
    public Question(JSONObject jsonObject) throws JSONException {
        String action = jsonObject.getString("action");
        if (!"question".equals(action)) {
            return;
        }
        String questionTime = jsonObject.getString("time");
        this.time = questionTime;
        JSONObject question = jsonObject.getJSONObject("value");
        this.id = question.getString("id");
        this.content = question.getString("content");
        this.userId = question.getString("userId");
        this.userName = question.getString("userName");
        this.userAvatar = question.getString("userAvatar");
    }

    public Question() {
    }
}
