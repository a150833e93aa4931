/*
 * Groups entries under a date string. keinfo is a list of MyCoursesBean from the old bean package,
 * and setKeinfo stores the caller's list reference itself, so later changes to that list show
 * through getKeinfo.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.old.bean.MyCoursesBean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class CalendarCourseBean  extends Entry{

    public String date;
    public List<MyCoursesBean> keinfo;

    public String getDate() {
        return date;
    }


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
