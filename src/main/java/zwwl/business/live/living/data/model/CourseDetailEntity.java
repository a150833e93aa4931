/*
 * Plain holder for one set of course-detail data: six fields, each read and written only through
 * its own getter and setter, with no checks, defaults or copying, so every field is null until its
 * setter runs and a setter stores the very object it is given. Its nested types come from the
 * coursedetail package except the class introduction, which reuses the mycourse
 * ClassIntroduceEntity.
 */
package zwwl.business.live.living.data.model;

import java.util.List;

import service.net.model.BaseModel;

import zwwl.business.live.living.data.model.coursedetail.Common;
import zwwl.business.live.living.data.model.coursedetail.LessonInfoEntity;
import zwwl.business.live.living.data.model.coursedetail.MountLessonInfoEntity;
import zwwl.business.live.living.data.model.coursedetail.StudentClassChangeInfo;
import zwwl.business.live.living.data.model.coursedetail.TimeConfigEntity;
import zwwl.business.live.living.data.model.mycourse.ClassIntroduceEntity;

/**
 *  课程详情
 */
public class CourseDetailEntity extends BaseModel<CourseDetailEntity> {
    private ClassIntroduceEntity class_introduce;
    /**
     * Resolves to coursedetail.Common, not the same-shaped mycourse.Common; the two types are not
     * interchangeable.
     */
    private Common common;
    /**
     * A list of lessons, as opposed to mount_lesson_info below, which is a single
     * MountLessonInfoEntity, a LessonInfoEntity subclass with the same fields.
     */
    private List<LessonInfoEntity> lesson_info;
    private MountLessonInfoEntity mount_lesson_info;
    private StudentClassChangeInfo student_class_change_info;
    /**
     * Likewise the coursedetail TimeConfigEntity, distinct from the mycourse one of the same name.
     */
    private TimeConfigEntity time_config;

    public ClassIntroduceEntity getClass_introduce() {
        return class_introduce;
    }

    public Common getCommon() {
        return common;
    }

    public List<LessonInfoEntity> getLesson_info() {
        return lesson_info;
    }

    public MountLessonInfoEntity getMount_lesson_info() {
        return mount_lesson_info;
    }

    public StudentClassChangeInfo getStudent_class_change_info() {
        return student_class_change_info;
    }

    public TimeConfigEntity getTime_config() {
        return time_config;
    }

    public void setClass_introduce(ClassIntroduceEntity class_introduce) {
        this.class_introduce = class_introduce;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public void setLesson_info(List<LessonInfoEntity> lesson_info) {
        this.lesson_info = lesson_info;
    }

    public void setMount_lesson_info(MountLessonInfoEntity mount_lesson_info) {
        this.mount_lesson_info = mount_lesson_info;
    }

    public void setStudent_class_change_info(StudentClassChangeInfo student_class_change_info) {
        this.student_class_change_info = student_class_change_info;
    }

    public void setTime_config(TimeConfigEntity time_config) {
        this.time_config = time_config;
    }

}
