package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * Reply to using a prop during reward questions: code 0 is success, data the number of the prop
 * left.
 */
public class RewardUserPropBean extends Entry {

    private int code;
    private String msg;
    private DataBean data;

    public int isCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends Entry {

        private int prod_number;

        public int getProd_number() {
            return prod_number;
        }
    }
}
