/*
 * Describes a class's introduction: assistant details, class name, the earliest and latest lesson
 * dates and a teacher list. CourseDetailEntity and ClassInfoEntity both use this one type, so a
 * change to its fields affects both.
 */
package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;
import java.util.List;

import zwwl.business.live.living.data.model.coursedetail.TeacherinfoEntity;

/**
 *  我的课程
 */
public class ClassIntroduceEntity implements Serializable {
    private String assistant_id;
    private String assistant_name;
    /**
     * Assistant id, name and picture are plain Strings, stored without checks and null until set.
     */
    private String assistant_pic;
    /**
     * Both lesson date bounds are kept as Strings, so ordering or comparing them needs parsing by
     * the caller.
     */
    private String class_lesson_max_date;
    private String class_lesson_min_date;
    private String class_name;
    /**
     * TeacherinfoEntity comes from the coursedetail package even though this class lives in
     * mycourse; the list is null until set and is stored as given, not copied.
     */
    private List<TeacherinfoEntity> teacher_info;

    public String getAssistant_id() {
        return assistant_id;
    }

    public String getAssistant_name() {
        return assistant_name;
    }

    public String getAssistant_pic() {
        return assistant_pic;
    }

    public String getClass_lesson_max_date() {
        return class_lesson_max_date;
    }

    public String getClass_lesson_min_date() {
        return class_lesson_min_date;
    }

    public String getClass_name() {
        return class_name;
    }

    public List<TeacherinfoEntity> getTeacher_info() {
        return teacher_info;
    }

    public void setAssistant_id(String assistant_id) {
        this.assistant_id = assistant_id;
    }

    public void setAssistant_name(String assistant_name) {
        this.assistant_name = assistant_name;
    }

    public void setAssistant_pic(String assistant_pic) {
        this.assistant_pic = assistant_pic;
    }

    public void setClass_lesson_max_date(String class_lesson_max_date) {
        this.class_lesson_max_date = class_lesson_max_date;
    }

    public void setClass_lesson_min_date(String class_lesson_min_date) {
        this.class_lesson_min_date = class_lesson_min_date;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setTeacher_info(List<TeacherinfoEntity> teacher_info) {
        this.teacher_info = teacher_info;
    }


}
