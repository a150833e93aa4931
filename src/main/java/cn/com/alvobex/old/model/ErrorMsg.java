package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A failed call as the api classes report it: the text to show the user; lists of numbered texts
 * (such as refund reasons) use it too, with their number.
 */
public class ErrorMsg extends Entry {

    private int no;
    private String desc;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
