/*
 * A reply model holding the list of grades, each an int id and a display name. The entry's
 * toString returns that name, so a list or picker that shows its items through toString shows the
 * grade.
 */
package com.alvobex.passport.data.model;

import java.util.List;

import service.net.model.BaseModel;

/**
 * The grade list of the student information page.
 */
public class GradeBean extends BaseModel<GradeBean> {

    private List<GradesListBean> grades_list;

    public List<GradesListBean> getGrades_list() {
        return grades_list;
    }

    public void setGrades_list(List<GradesListBean> grades_list) {
        this.grades_list = grades_list;
    }

    public static class GradesListBean {
        private int grade_id;
        private String grade_name;

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        /** What the grade picker shows. */
        @Override
        public String toString() {
            // Returns null rather than a string when grade_name was never set.
            return grade_name;
        }
    }
}
