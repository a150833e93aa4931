/*
 * A Serializable request body of seven snake_case string fields, with getters and setters and no
 * JSON annotations. Every value, the index and seconds included, is a string, so numbers must be
 * turned into text before they are set. Each field stays null until set.
 */
package business.video.replay.data.model;

import java.io.Serializable;

/**
 * What the replay page reports on leaving: the clip index and the seconds watched.
 */
public class ReportReqEntity implements Serializable {
    private String course_id;
    private String lesson_id;
    private String class_id;
    private String student_id;
    private String replay_entry;
    /**
     * Seconds as text; a minute and a half is set as String.valueOf(90), giving "90".
     */
    private String replay_watch_time;
    private String device_info;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getReplay_entry() {
        return replay_entry;
    }

    public void setReplay_entry(String replay_entry) {
        this.replay_entry = replay_entry;
    }

    public String getReplay_watch_time() {
        return replay_watch_time;
    }

    public void setReplay_watch_time(String replay_watch_time) {
        this.replay_watch_time = replay_watch_time;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

}
