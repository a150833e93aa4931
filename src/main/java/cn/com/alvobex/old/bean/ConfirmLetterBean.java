/*
 * Groups a status code, a ConfirmStudentBean, a phone string and a list of ConfirmClassBean
 * entries into one value. Every member is a plain stored field with no checks.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.bean.ConfirmClassBean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ConfirmLetterBean extends Entry {

    private int status;
    private ConfirmStudentBean student;
    private String tel;
    private List<ConfirmClassBean> classData;

    /**
     * Hands out the list itself, so callers share it with this bean; it is null until setClassData
     * runs.
     */
    public List<ConfirmClassBean> getClassData() {
        return classData;
    }

    public int getStatus() {
        return status;
    }

    public ConfirmStudentBean getStudent() {
        return student;
    }

    public String getTel() {
        return tel;
    }

    public void setClassData(List<ConfirmClassBean> classData) {
        this.classData = classData;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudent(ConfirmStudentBean student) {
        this.student = student;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
