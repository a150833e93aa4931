/*
 * A plain holder of a grade's number and display name; it implements Serializable, so it can
 * travel in an Intent or Bundle extra.
 */
package cn.com.alvobex.bayuwen.main.data.model;

import java.io.Serializable;

/**
 * A grade the invite dialog offers: its id and name.
 */
public class GradesDetailEntity implements Serializable {

    /**
     * An int, so a grade that was never set reads as 0.
     */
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
}
