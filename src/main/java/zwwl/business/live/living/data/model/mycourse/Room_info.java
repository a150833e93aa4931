/*
 * Ties a my-courses entry to its room: begin and end times plus class, course, lesson and room
 * ids, all Strings that are null until set and stored without checks. Because ids are Strings,
 * compare them with equals, and parse the times before any arithmetic.
 */
package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;

/**
 *  我的课程
 */
public class Room_info implements Serializable {
    private String begin_time;
    /**
     * These ids match by name those in the coursedetail LessonInfoEntity, but nothing here links
     * the two objects.
     */
    private String class_id;
    private String course_id;
    private String end_time;
    private String lesson_id;
    private String room_id;

    public String getBegin_time() {
        return begin_time;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

}
