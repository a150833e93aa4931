/*
 * Bundles the parts of one confirmation: an int status, a ConfirmStudentBean, a list of
 * ConfirmClassBean entries and a tel string, each with a pass-through getter and setter.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ConfirmLetterBean  extends Entry {
    /**
     * status is an unchecked int that stays 0 until it is set.
     */
    public int status;
    public ConfirmStudentBean student;
    /**
     * classData may be null or empty. The setter keeps the caller's list rather than copying it,
     * so edits to that list are seen here.
     */
    public List<ConfirmClassBean> classData;
    public String tel;

    public int getStatus() {
        return status;
    }

    public ConfirmStudentBean getStudent() {
        return student;
    }

    public List<ConfirmClassBean> getClassData() {
        return classData;
    }

    public String getTel() {
        return tel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent(ConfirmStudentBean student) {
        this.student = student;
    }

    public void setClassData(List<ConfirmClassBean> classData) {
        this.classData = classData;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

}
