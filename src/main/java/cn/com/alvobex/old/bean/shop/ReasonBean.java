package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A cancel, refund or after-sale reason. value is what is sent back; evidence 1 makes a
 * description and a picture or video required; select is the choice on screen.
 */
public class ReasonBean extends Entry {
    private String name;
    private int value;
    private int evidence;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getEvidence() {
        return evidence;
    }

    public void setEvidence(int evidence) {
        this.evidence = evidence;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
