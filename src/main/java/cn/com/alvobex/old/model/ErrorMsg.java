package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A failed call as the api classes report it: the text to show the user.
 */
public class ErrorMsg extends Entry {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
