package zwwl.business.live.living.data.model.coursedetail;

import java.io.Serializable;

/**
 * A teacher of a class as the course lists show it: id, name and photo. An empty teacher_id marks
 * the assistant tutor, any other the main lecturer.
 */
public class TeacherinfoEntity implements Serializable {
    private String teacher_id;
    private String teacher_name;
    private String teacher_pic;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }
}
