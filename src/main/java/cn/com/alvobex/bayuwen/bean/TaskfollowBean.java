/*
 * Serializable, so it can travel in an Intent or Bundle. code defaults to 0 when never set, which
 * reads the same as success.
 */
package cn.com.alvobex.bayuwen.bean;

import java.io.Serializable;

/**
 * 任务进度或领取的结果：code 为 0 时成功，否则 msg 说明原因
 */
public class TaskfollowBean implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
