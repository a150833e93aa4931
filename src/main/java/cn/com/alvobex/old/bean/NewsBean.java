/*
 * Pairs an ActivityRemindBean with a LearningReminderBean. Each is stored and returned by
 * reference and is null until set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class NewsBean extends Entry {

    private ActivityRemindBean activity_remind;
    /**
     * The accessors follow the field spelling learnning_remind: getLearnning_remind and
     * setLearnning_remind.
     */
    private LearningReminderBean learnning_remind;

    public ActivityRemindBean getActivity_remind() {
        return activity_remind;
    }

    public LearningReminderBean getLearnning_remind() {
        return learnning_remind;
    }

    public void setActivity_remind(ActivityRemindBean activity_remind) {
        this.activity_remind = activity_remind;
    }

    public void setLearnning_remind(LearningReminderBean learnning_remind) {
        this.learnning_remind = learnning_remind;
    }

}
