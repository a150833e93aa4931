/*
 * Keeps one lecture's data in private fields that only getters expose; no setter exists, so values
 * come from whatever fills the object outside these methods.
 */
package cn.com.alvobex.bayuwen.model;

/**
 * One lecture of a course: its title, times, hours, description and page.
 */
public class LessonModel extends Entry {

    private String title;
    private String url;
    private String desc;
    private String start_at;
    private String class_start_at;
    private String class_end_at;
    private String hours;
    /**
     * The one numeric time field, a long, while start_at and the class start and end times stay
     * text; comparing those needs parsing first.
     */
    private long startClassTime;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }

    public String getStart_at() {
        return start_at;
    }

    public String getClass_start_at() {
        return class_start_at;
    }

    public String getClass_end_at() {
        return class_end_at;
    }

    public String getHours() {
        return hours;
    }

    public long getStartClassTime() {
        return startClassTime;
    }
}
