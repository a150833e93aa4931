/*
 * Holds string values such as title, pic, start, end, times, weekday and school, plus a list of
 * TermBean entries, each public with a getter and setter. start_at, isselected and tname repeat
 * names found in TermBean, but each object keeps its own copy and nothing here keeps them in sync.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class WangzheBean extends Entry {
    public String title;
    public String pic;
    public String start;
    public String end;
    public String times;
    public String isselected;
    public String start_at;
    public String weekday;
    public String school;
    /**
     * setTerms keeps the caller's list reference, so changes made to that list elsewhere show up
     * here. The list stays null until set.
     */
    public List<TermBean> terms;
    public String tname;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getIsselected() {
        return isselected;
    }

    public void setIsselected(String isselected) {
        this.isselected = isselected;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public List<TermBean> getTerms() {
        return terms;
    }

    public void setTerms(List<TermBean> terms) {
        this.terms = terms;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
