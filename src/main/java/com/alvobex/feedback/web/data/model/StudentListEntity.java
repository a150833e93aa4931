/*
 * Serializable holder that groups a current StudentEntity, a list of StudentEntity entries and a
 * VipInfoEntity. Its getters and setters do no checks, so each field stays null until it is set.
 */
package com.alvobex.feedback.web.data.model;

import java.io.Serializable;
import java.util.List;

public class StudentListEntity implements Serializable {

    private StudentEntity current;
    private List<StudentEntity> list;
    private VipInfoEntity vipinfo;

    public StudentEntity getCurrent() {
        return current;
    }

    public List<StudentEntity> getList() {
        return list;
    }

    public VipInfoEntity getVipinfo() {
        return vipinfo;
    }

    public void setCurrent(StudentEntity current) {
        this.current = current;
    }

    public void setList(List<StudentEntity> list) {
        this.list = list;
    }

    public void setVipinfo(VipInfoEntity vipinfo) {
        this.vipinfo = vipinfo;
    }
}
