/*
 * A plain serializable holder of four string fields, each read and written only through its getter
 * and setter; nothing is checked or converted, so every field stays null until its setter runs.
 */
package com.alvobex.feedback.web.data.model;

import java.io.Serializable;

/**
 * One student of the account, as the web page reads it.
 */
public class StudentEntity implements Serializable {

    private String id;
    private String name;
    private String pic;
    private String grade;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
