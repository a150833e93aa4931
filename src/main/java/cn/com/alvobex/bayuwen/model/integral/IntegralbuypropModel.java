/*
 * Holds the result of a prop exchange: a numeric code, checked against the values in the class
 * comment, and a message. An absent code reads 0.
 */
package cn.com.alvobex.bayuwen.model.integral;

import java.io.Serializable;

/**
 * 兑换道具的结果：code 为 0 时成功，10011 余额不足，10012 手续费不足
 */
public class IntegralbuypropModel implements Serializable {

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
