/*
 * Serializable holder for a sign-in result; status is an int to test, while days is kept as text,
 * each with a plain getter and setter.
 */
package cn.com.alvobex.bayuwen.model;

import java.io.Serializable;

/**
 * 签到结果：status 为 1 时签到成功，days 为连续签到天数
 */
public class SignCreateModel implements Serializable {

    private int status;
    private String days;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
