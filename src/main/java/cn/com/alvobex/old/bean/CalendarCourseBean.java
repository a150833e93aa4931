/*
 * Pairs a date string with the list of MyCoursesBean entries for it.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class CalendarCourseBean extends Entry {

    private String date;
    private List<MyCoursesBean> keinfo;

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored list, not a copy, so a caller's edits change this bean; it is null until
     * set.
     */
    public List<MyCoursesBean> getKeinfo() {
        return keinfo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKeinfo(List<MyCoursesBean> keinfo) {
        this.keinfo = keinfo;
    }

}
