/*
 * Gathers a student's summary: a WealthBean, an UpClassConfigBean, and the reminder, icon and
 * study values. The counters study_days, study_lecture_count, study_time and remind_num are
 * Strings, so callers must parse them before any arithmetic. The nested beans are returned by
 * reference and are null until set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class StudentInfoBean extends Entry {

    private WealthBean wealth;
    /**
     * The is_show_upclass flag, the dates and webUrl come from this UpClassConfigBean, so check
     * the field for null before reading them.
     */
    private UpClassConfigBean upclass_config;
    /**
     * This is null, not "0", when never set.
     */
    private String remind_num;
    private String icon;
    private String study_days;
    private String study_lecture_count;
    private String study_time;



    public String getIcon() {
        return icon;
    }

    public String getRemind_num() {
        return remind_num;
    }

    public String getStudy_days() {
        return study_days;
    }

    public String getStudy_lecture_count() {
        return study_lecture_count;
    }

    public String getStudy_time() {
        return study_time;
    }

    public UpClassConfigBean getUpclass_config() {
        return upclass_config;
    }

    public WealthBean getWealth() {
        return wealth;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRemind_num(String remind_num) {
        this.remind_num = remind_num;
    }

    public void setStudy_days(String study_days) {
        this.study_days = study_days;
    }

    public void setStudy_lecture_count(String study_lecture_count) {
        this.study_lecture_count = study_lecture_count;
    }

    public void setStudy_time(String study_time) {
        this.study_time = study_time;
    }

    public void setUpclass_config(UpClassConfigBean upclass_config) {
        this.upclass_config = upclass_config;
    }

    public void setWealth(WealthBean wealth) {
        this.wealth = wealth;
    }

}
