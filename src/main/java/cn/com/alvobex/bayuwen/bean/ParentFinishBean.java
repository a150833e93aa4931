/*
 * Holds three int values, result, student_point and parent_point, each public with a getter and
 * setter. An unset value reads as 0, the same as an explicit zero.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ParentFinishBean extends Entry {

    public int result;
    public int student_point;
    public int parent_point;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getStudent_point() {
        return student_point;
    }

    public void setStudent_point(int student_point) {
        this.student_point = student_point;
    }

    public int getParent_point() {
        return parent_point;
    }

    public void setParent_point(int parent_point) {
        this.parent_point = parent_point;
    }
}
