/*
 * Holds a fee string, the ints first and status_code, an error message, and the string values
 * student_point, parent_point and times, each public with accessors. The two ints default to 0,
 * and every String field stays null until set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ParentInfoBean extends Entry {

    public String fee;
    public int first;
    public int status_code;

    /**
     * These accessors sit above the error_msg field they use. Java resolves fields regardless of
     * declaration order, so moving them changes nothing.
     */
    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String error_msg;
    /**
     * Points are strings here, unlike the int points in ParentFinishBean, so callers must parse
     * them and handle null or non-numeric text before doing any arithmetic.
     */
    public String student_point;
    public String parent_point;
    public String times;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getStudent_point() {
        return student_point;
    }

    public void setStudent_point(String student_point) {
        this.student_point = student_point;
    }

    public String getParent_point() {
        return parent_point;
    }

    public void setParent_point(String parent_point) {
        this.parent_point = parent_point;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
