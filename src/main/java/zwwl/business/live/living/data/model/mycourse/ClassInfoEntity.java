/*
 * Groups everything for one class entry in MyCoursesEntity: detail, route, introduction, one
 * lesson, room and class-change status, each null until set and stored by reference. The
 * unqualified ClassIntroduceEntity, LessonInfoEntitiy, Room_info and StudentClassChangeInfo all
 * resolve to this mycourse package, not to the coursedetail classes of similar names.
 */
package zwwl.business.live.living.data.model.mycourse;

import java.io.Serializable;

/**
 *  我的课程
 */
public class ClassInfoEntity implements Serializable {
    private Class_detail class_detail;
    private ClassInfo class_info;
    private ClassIntroduceEntity class_introduce;
    /**
     * A single lesson per class here, unlike the lesson list in CourseDetailEntity.
     */
    private LessonInfoEntitiy lesson_info;
    private Room_info room_info;
    private StudentClassChangeInfo student_class_change_info;

    public Class_detail getClass_detail() {
        return class_detail;
    }

    public ClassInfo getClass_info() {
        return class_info;
    }

    public ClassIntroduceEntity getClass_introduce() {
        return class_introduce;
    }

    public LessonInfoEntitiy getLesson_info() {
        return lesson_info;
    }

    public Room_info getRoom_info() {
        return room_info;
    }

    public StudentClassChangeInfo getStudent_class_change_info() {
        return student_class_change_info;
    }

    public void setClass_detail(Class_detail class_detail) {
        this.class_detail = class_detail;
    }

    public void setClass_info(ClassInfo class_info) {
        this.class_info = class_info;
    }

    public void setClass_introduce(ClassIntroduceEntity class_introduce) {
        this.class_introduce = class_introduce;
    }

    public void setLesson_info(LessonInfoEntitiy lesson_info) {
        this.lesson_info = lesson_info;
    }

    public void setRoom_info(Room_info room_info) {
        this.room_info = room_info;
    }

    public void setStudent_class_change_info(StudentClassChangeInfo student_class_change_info) {
        this.student_class_change_info = student_class_change_info;
    }

    /**
     * Nested static holder with one route String; being static, it needs no enclosing
     * ClassInfoEntity instance to be built.
     */
    public static class ClassInfo implements Serializable {
        private String route;

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }
    }
}
