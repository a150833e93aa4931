package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * The newest reminder of one kind on the news screen, 上课提醒 (learnning_remind): status "0" is unread.
 */
public class LearningReminderBean extends Entry {

    private String messageType;
    private String pushTime;
    private String title;
    private String status;
    private String typeId;

    public String getMessageType() {
        return messageType;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getTypeId() {
        return typeId;
    }
}
