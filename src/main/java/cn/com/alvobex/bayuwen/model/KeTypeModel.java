package cn.com.alvobex.bayuwen.model;

import java.util.List;

/**
 * Filter conditions of a course: campuses and class times (transfer class), grades and course
 * types (course lists).
 */
public class KeTypeModel extends Entry {

    private List<SchoolsBean> schools;
    private List<TimeBean> time;
    private List<GradesBean> grades;
    private List<CourseTypeBean> courseType;

    public List<SchoolsBean> getSchools() { return schools; }
    public List<TimeBean> getTime() { return time; }
    public List<GradesBean> getGrades() { return grades; }
    public List<CourseTypeBean> getCourseType() { return courseType; }

    public static class SchoolsBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }

    /** A class time: its label, the weekday and the start and end hours. */
    public static class TimeBean {
        private String name;
        private String week;
        private String start;
        private String end;

        public String getName() { return name; }
        public String getWeek() { return week; }
        public String getStart() { return start; }
        public String getEnd() { return end; }
    }

    public static class GradesBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }

    public static class CourseTypeBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
