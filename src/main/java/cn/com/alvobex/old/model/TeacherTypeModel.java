/*
 * Holds two filter lists: course types and school stages, with each stage carrying its own grades.
 * The setters store both lists by reference.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.KeTypeModel;

import java.util.List;

/**
 * Filter conditions of the teacher lists: course types, and grades grouped by school stage.
 */
public class TeacherTypeModel extends Entry {

    private List<KeTypeModel.CourseTypeBean> courseType;
    private List<GradesModel> grades;

    public List<KeTypeModel.CourseTypeBean> getCourseType() { return courseType; }
    public void setCourseType(List<KeTypeModel.CourseTypeBean> courseType) { this.courseType = courseType; }
    public List<GradesModel> getGrades() { return grades; }
    public void setGrades(List<GradesModel> grades) { this.grades = grades; }

    /** A school stage (name, type) and its grades. */
    public static class GradesModel {
        /**
         * Unlike the other beans here, this one does not extend Entry.
         */
        private String name;
        /**
         * The stage type is text, and nothing here checks its values.
         */
        private String type;
        /**
         * Reuses KeTypeModel's grade bean rather than defining one of its own.
         */
        private List<KeTypeModel.GradesBean> grade;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public List<KeTypeModel.GradesBean> getGrade() { return grade; }
        public void setGrade(List<KeTypeModel.GradesBean> grade) { this.grade = grade; }
    }
}
