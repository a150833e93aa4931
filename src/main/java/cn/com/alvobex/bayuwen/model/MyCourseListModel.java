/*
 * Lists a course's teachers for rating; each TeachersBean is read-only except its score, which
 * setScore overwrites in place on the same object.
 */
package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * 一门课的老师列表（评价页用）：score 为 1 满意、2 基本满意、3 不太满意，0 未评
 */
public class MyCourseListModel extends Entry {

    private List<TeachersBean> teachers;

    public List<TeachersBean> getTeachers() { return teachers; }

    public static class TeachersBean {
        private String tid;
        private String name;
        private int score;

        public String getTid() { return tid; }
        public String getName() { return name; }
        public int getScore() { return score; }
        /**
         * Stores any int unchecked, so values outside 0 to 3 are kept as given.
         */
        public void setScore(int score) { this.score = score; }
    }
}
