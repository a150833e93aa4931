/*
 * Holds the reply to a code request; an unset status reads as 0, the same value that means the
 * code was sent.
 */
package cn.com.alvobex.old.bean;

/**
 * 发送验证码结果：status 为 0 时已发送，否则 msg 为原因
 */
public class SendCodeBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
