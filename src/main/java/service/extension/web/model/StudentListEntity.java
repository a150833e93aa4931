/*
 * Serializable data holder for a student-list response: the current student, all bound children
 * and VIP info. Each has a plain getter and setter that store the reference as given, without
 * validation.
 */
package service.extension.web.model;

import java.io.Serializable;
import java.util.List;

public class StudentListEntity implements Serializable {

    /*
           current: 当前学生信息,list: 绑定全部的孩子, vipinfo: VIP信息
    * */

    private StudentEntity current;
    /**
     * Stays null until setList is called or a deserializer fills it.
     */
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
