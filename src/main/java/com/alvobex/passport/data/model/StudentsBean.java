/*
 * A serializable holder of six string fields of a student, each with a plain getter and setter and
 * no checks, so every field stays null until set.
 */
package com.alvobex.passport.data.model;

import java.io.Serializable;

/**
 * A student of the logged-in parent, as the login answer and the student pages carry it.
 */
public class StudentsBean implements Serializable {

    private String id;
    private String name;
    private String grade;
    /**
     * Kept as a string beside the grade name, while GradeBean's entries hold grade_id as an int,
     * so matching the two needs a conversion.
     */
    private String grade_id;
    private String city;
    private String birthday;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
