/*
 * Holds the result of using a prop or wearing a frame, in the same code-and-message shape as the
 * exchange result. An absent code reads 0.
 */
package cn.com.alvobex.bayuwen.model.integral;

import java.io.Serializable;

/**
 * 使用道具或佩戴头像框的结果：code 为 0 时成功
 */
public class IntegralusePropModel implements Serializable {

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
