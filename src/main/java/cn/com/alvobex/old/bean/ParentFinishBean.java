/*
 * Holds three ints, a result and the student and parent point counts, which are set and read with
 * no checks.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ParentFinishBean extends Entry {
    /**
     * All three fields are ints, unlike the String points in ParentInfoBean, and each defaults to
     * 0.
     */
    private int result;
    private int student_point;
    private int parent_point;

    public int getParent_point() {
        return parent_point;
    }

    public int getResult() {
        return result;
    }

    public int getStudent_point() {
        return student_point;
    }


    public void setParent_point(int parent_point) {
        this.parent_point = parent_point;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setStudent_point(int student_point) {
        this.student_point = student_point;
    }
}
