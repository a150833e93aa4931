/*
 * A plain holder with getters and setters. result is false and msg is null until they are set or
 * filled from a reply.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 切换学号的结果：是否成功与提示语
 */
public class SwitchStudentBean extends Entry {

    private boolean result;
    private String msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
