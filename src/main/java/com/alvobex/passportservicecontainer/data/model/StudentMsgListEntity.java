/*
 * A serializable list row of six string fields plus a boolean select flag, with plain getters and
 * setters. select starts false, and nothing here keeps only one row selected at a time.
 */
package com.alvobex.passportservicecontainer.data.model;

/**
 * One of the parent's students, as listed for switching; select marks the chosen one.
 */
public class StudentMsgListEntity implements java.io.Serializable {

    private String id;
    private String name;
    private String no;
    private String pic;
    private String city;
    private String grade;
    /**
     * Defaults to false; a caller that marks a new row must clear the old one itself, since a row
     * cannot see the others.
     */
    private boolean select;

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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
