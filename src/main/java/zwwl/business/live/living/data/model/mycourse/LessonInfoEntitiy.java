/*
 * Holds the single lesson shown for one class entry in the my-courses data, as plain fields with
 * getters and setters and no checks. It shares field names like lesson_name and rtc_route with the
 * coursedetail LessonInfoEntity but is an unrelated type, so values must be copied field by field
 * between them.
 */
package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;

/**
 *  我的课程
 */
public class LessonInfoEntitiy implements Serializable {

    /**
     * All time values, including begin_time, end_time, over_time and the lesson start and end
     * times, are Strings that callers must parse before comparing.
     */
    private String begin_time;
    private String end_time;
    private String lesson_end_time;
    private String lesson_name;
    private String lesson_start_time;
    /**
     * The only int field here and the only camel-case name; it is 0 until set.
     */
    private int orderByLessonStatus;
    private String over_time;
    /**
     * Route stored as received; no format is checked.
     */
    private String rtc_route;
    /**
     * A String status, whereas orderByLessonStatus is an int; the two are set independently.
     */
    private String status;
    private String teacher_account;
    private String teacher_name;

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLesson_end_time() {
        return lesson_end_time;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getLesson_start_time() {
        return lesson_start_time;
    }

    public int getOrderByLessonStatus() {
        return orderByLessonStatus;
    }

    public String getOver_time() {
        return over_time;
    }

    public String getRtc_route() {
        return rtc_route;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacher_account() {
        return teacher_account;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLesson_end_time(String lesson_end_time) {
        this.lesson_end_time = lesson_end_time;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public void setLesson_start_time(String lesson_start_time) {
        this.lesson_start_time = lesson_start_time;
    }

    public void setOrderByLessonStatus(int orderByLessonStatus) {
        this.orderByLessonStatus = orderByLessonStatus;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    public void setRtc_route(String rtc_route) {
        this.rtc_route = rtc_route;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTeacher_account(String teacher_account) {
        this.teacher_account = teacher_account;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

}
