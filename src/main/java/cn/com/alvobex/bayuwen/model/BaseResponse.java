package cn.com.alvobex.bayuwen.model;

import java.util.List;

import cn.com.alvobex.old.model.KeModel;

/**
 * One page of a paged list: the totals, the page size, and the courses or the lectures of the
 * page.
 */
public class BaseResponse extends Entry {

    private int total;
    private int total_count;
    private int pagesize;
    private List<KeModel> course;
    private List<LessonModel> lectures;

    public int getTotal() {
        return total;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getPagesize() {
        return pagesize;
    }

    public List<KeModel> getCourse() {
        return course;
    }

    public List<LessonModel> getLectures() {
        return lectures;
    }
}
