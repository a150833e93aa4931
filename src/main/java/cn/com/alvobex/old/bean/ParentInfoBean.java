/*
 * Stores a status code and an error message beside point, times and fee values and a first marker.
 * The point, times and fee values are Strings, so any arithmetic needs parsing by the caller,
 * while first and status_code are ints.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class ParentInfoBean extends Entry {

    private int first;
    private String error_msg;
    /**
     * Reads 0 when unset, so a missing code and a code of 0 look alike.
     */
    private int status_code;
    /**
     * Kept as a String here, while ParentFinishBean stores a value of the same name as an int.
     */
    private String parent_point;
    private String student_point;
    private String times;
    private String fee;

    public String getError_msg() {
        return error_msg;
    }

    public String getFee() {
        return fee;
    }

    public int getFirst() {
        return first;
    }

    public String getParent_point() {
        return parent_point;
    }

    public int getStatus_code() {
        return status_code;
    }

    public String getStudent_point() {
        return student_point;
    }

    public String getTimes() {
        return times;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setParent_point(String parent_point) {
        this.parent_point = parent_point;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setStudent_point(String student_point) {
        this.student_point = student_point;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
