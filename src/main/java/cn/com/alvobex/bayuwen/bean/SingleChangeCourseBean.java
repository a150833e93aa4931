package cn.com.alvobex.bayuwen.bean;

import java.util.List;

/**
 * The lectures of a course that can be moved one by one, and how many moves are left (times).
 */
public class SingleChangeCourseBean {

    private String times;
    private List<SessionBean> lectures;

    public String getTimes() { return times; }
    public List<SessionBean> getLectures() { return lectures; }
}
