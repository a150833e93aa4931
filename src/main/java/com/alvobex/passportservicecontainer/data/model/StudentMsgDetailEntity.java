/*
 * A serializable holder of the current student's eleven string fields, each with a plain getter
 * and setter and no checks, so every field stays null until it is set.
 */
package com.alvobex.passportservicecontainer.data.model;

/**
 * The current student: who it is, where and in which grade.
 */
public class StudentMsgDetailEntity implements java.io.Serializable {

    private String id;
    /**
     * Held as a string here, while UserInfoBean and UserInfoEntity keep uid as a long, so a value
     * passed between them needs converting.
     */
    private String uid;
    private String name;
    /**
     * Both no and student_no are kept; the class neither fills one from the other nor checks that
     * they agree.
     */
    private String no;
    private String student_no;
    private String pic;
    private String tel;
    private String sex;
    private String city;
    private String grade;
    /**
     * A string beside the grade name; nothing keeps the two in step, so setting one leaves the
     * other as it was.
     */
    private String grade_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getStudent_no() {
        return student_no;
    }

    public void setStudent_no(String student_no) {
        this.student_no = student_no;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }
}
