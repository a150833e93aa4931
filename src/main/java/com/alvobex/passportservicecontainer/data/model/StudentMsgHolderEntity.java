/*
 * Holds a user-info response: the current student's detail, a list of students and the parent's
 * record. Its plain getters and setters let fastjson read and write it as JSON in
 * StudentInfoManager.
 */
package com.alvobex.passportservicecontainer.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class StudentMsgHolderEntity extends BaseModel<StudentMsgHolderEntity> {

    private StudentMsgDetailEntity student;
    private List<StudentMsgListEntity> students;
    private UserMsgEntity parent;

    public UserMsgEntity getParent() {
        return parent;
    }

    public StudentMsgDetailEntity getStudent() {
        return student;
    }

    public List<StudentMsgListEntity> getStudents() {
        return students;
    }


    public void setParent(UserMsgEntity parent) {
        this.parent = parent;
    }

    public void setStudent(StudentMsgDetailEntity student) {
        this.student = student;
    }

    public void setStudents(List<StudentMsgListEntity> students) {
        this.students = students;
    }
}
