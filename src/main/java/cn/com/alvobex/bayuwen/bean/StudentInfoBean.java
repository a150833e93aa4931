/*
 * Collects a student's study totals, a reminder count, an avatar address, a nested
 * UpClassConfigBean and a WealthBean, each public with a getter and setter. Every total is kept as
 * a String, not a number, so display needs no conversion but any calculation must parse it first.
 * The two nested objects stay null until set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class StudentInfoBean extends Entry {
    public String study_time;//学习总时长
    public String study_lecture_count;//累计学习次数
    public String study_days;//累计学习天数
    public String remind_num;//提醒一起学人数
    public String icon;//头像地址
    /**
     * A nested object with its own show value and date strings; check it for null before reading
     * from it.
     */
    public UpClassConfigBean upclass_config;//成长手册提示
    public WealthBean wealth;

    public String getStudy_time() {
        return study_time;
    }

    public void setStudy_time(String study_time) {
        this.study_time = study_time;
    }

    public String getStudy_lecture_count() {
        return study_lecture_count;
    }

    public void setStudy_lecture_count(String study_lecture_count) {
        this.study_lecture_count = study_lecture_count;
    }

    public String getStudy_days() {
        return study_days;
    }

    public void setStudy_days(String study_days) {
        this.study_days = study_days;
    }

    public String getRemind_num() {
        return remind_num;
    }

    public void setRemind_num(String remind_num) {
        this.remind_num = remind_num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public UpClassConfigBean getUpclass_config() {
        return upclass_config;
    }

    public void setUpclass_config(UpClassConfigBean upclass_config) {
        this.upclass_config = upclass_config;
    }

    public WealthBean getWealth() {
        return wealth;
    }

    public void setWealth(WealthBean wealth) {
        this.wealth = wealth;
    }
}
