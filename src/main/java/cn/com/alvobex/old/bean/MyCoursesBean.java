/*
 * Holds one course row as private fields with getters only, so other code can read the values but
 * has no method to change them; each text field is null and label_type is 0 when not filled.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One course of the signed-in student's course list (course/mycourses).
 */
public class MyCoursesBean extends Entry {

    private String kid;
    private String title;
    private String pic;
    private String label;
    private int label_type;
    private String type;
    private String term;
    private String start;
    private String end;
    private String school;
    /**
     * total and studied are text, so any progress figure needs them parsed first; Integer.parseInt
     * throws on a null or non-numeric value, so check before parsing.
     */
    private String total;
    private String studied;
    private String lectureid;

    public String getKid() {
        return kid;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLabel() {
        return label;
    }

    public int getLabel_type() {
        return label_type;
    }

    public String getType() {
        return type;
    }

    public String getTerm() {
        return term;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getSchool() {
        return school;
    }

    public String getTotal() {
        return total;
    }

    public String getStudied() {
        return studied;
    }

    public String getLectureid() {
        return lectureid;
    }
}
