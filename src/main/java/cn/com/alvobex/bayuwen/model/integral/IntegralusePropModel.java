package cn.com.alvobex.bayuwen.model.integral;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Reply to using a prop: code 0 is success, msg says why not.
 */
public class IntegralusePropModel extends Entry {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
