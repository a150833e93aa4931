/*
 * Groups two reminder objects, an ActivityRemindBean and a LearningReminderBean, each public and
 * also reached through accessors. Either stays null until set, and the accessors keep the field's
 * spelling learnning_remind.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class NewsBean extends Entry {
    public ActivityRemindBean activity_remind;//活动提醒
    public LearningReminderBean learnning_remind;//上课提醒

    public ActivityRemindBean getActivity_remind() {
        return activity_remind;
    }

    public void setActivity_remind(ActivityRemindBean activity_remind) {
        this.activity_remind = activity_remind;
    }

    public LearningReminderBean getLearnning_remind() {
        return learnning_remind;
    }

    public void setLearnning_remind(LearningReminderBean learnning_remind) {
        this.learnning_remind = learnning_remind;
    }
}
