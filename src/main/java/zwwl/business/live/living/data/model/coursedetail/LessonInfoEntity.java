/*
 * Holds one lesson's data for course detail as plain fields with getters and setters; nothing is
 * validated or converted, so String fields are null and booleans false until set.
 * MountLessonInfoEntity extends this class without adding anything, so both carry the same fields.
 */
package zwwl.business.live.living.data.model.coursedetail;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so the default one is computed from the class
 * shape and any change to its fields changes it.
 */
public class LessonInfoEntity implements Serializable {
    private String assistant_name;
    private String course_id;
    /**
     * Every timestamp and time field here is a String, not a number, so comparing them or doing
     * arithmetic on them needs parsing first, which this class does not do.
     */
    private String lesson_begin_timestamp;
    private String lesson_date;
    private String lesson_end_time;
    private String lesson_end_timestamp;
    /**
     * Ids such as lesson_id, course_id and room_id are Strings, so equality checks must use equals
     * rather than ==.
     */
    private String lesson_id;
    private String lesson_name;
    private String lesson_num;
    private String lesson_over_timestamp;
    private String lesson_start_time;
    /**
     * Exposed by two accessors, getPop_replay_apply and isPop_replay_apply, which both return this
     * same field.
     */
    private boolean pop_replay_apply;
    /**
     * Unlike pop_replay_apply, this flag has only the is-style getter isReplay_expire.
     */
    private boolean replay_expire;
    /**
     * Route strings are stored exactly as received; no format is checked.
     */
    private String replay_route;
    private String room_id;
    private String rtc_route;
    private String teacher_name;

    public String getAssistant_name() {
        return assistant_name;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getLesson_begin_timestamp() {
        return lesson_begin_timestamp;
    }

    public String getLesson_date() {
        return lesson_date;
    }

    public String getLesson_end_time() {
        return lesson_end_time;
    }

    public String getLesson_end_timestamp() {
        return lesson_end_timestamp;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public String getLesson_num() {
        return lesson_num;
    }

    public String getLesson_over_timestamp() {
        return lesson_over_timestamp;
    }

    public String getLesson_start_time() {
        return lesson_start_time;
    }

    /**
     * Same value as isPop_replay_apply below; both read pop_replay_apply directly.
     */
    public boolean getPop_replay_apply() {
        return pop_replay_apply;
    }

    public String getReplay_route() {
        return replay_route;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRtc_route() {
        return rtc_route;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public boolean isPop_replay_apply() {
        return pop_replay_apply;
    }

    public boolean isReplay_expire() {
        return replay_expire;
    }

    public void setAssistant_name(String assistant_name) {
        this.assistant_name = assistant_name;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setLesson_begin_timestamp(String lesson_begin_timestamp) {
        this.lesson_begin_timestamp = lesson_begin_timestamp;
    }

    public void setLesson_date(String lesson_date) {
        this.lesson_date = lesson_date;
    }

    public void setLesson_end_time(String lesson_end_time) {
        this.lesson_end_time = lesson_end_time;
    }

    public void setLesson_end_timestamp(String lesson_end_timestamp) {
        this.lesson_end_timestamp = lesson_end_timestamp;
    }

    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public void setLesson_num(String lesson_num) {
        this.lesson_num = lesson_num;
    }

    public void setLesson_over_timestamp(String lesson_over_timestamp) {
        this.lesson_over_timestamp = lesson_over_timestamp;
    }

    public void setLesson_start_time(String lesson_start_time) {
        this.lesson_start_time = lesson_start_time;
    }

    /**
     * Sets the single field behind both pop-replay getters.
     */
    public void setPop_replay_apply(boolean pop_replay_apply) {
        this.pop_replay_apply = pop_replay_apply;
    }

    public void setReplay_expire(boolean replay_expire) {
        this.replay_expire = replay_expire;
    }

    public void setReplay_route(String replay_route) {
        this.replay_route = replay_route;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRtc_route(String rtc_route) {
        this.rtc_route = rtc_route;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

}
