package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One option of a question. leftType and rightType are 1 once the left or the right player picked
 * it, 0 otherwise.
 */
public class OptionBean extends Entry {

    private String id;
    private String content;
    private int leftType;
    private int rightType;

    public OptionBean() {
    }

    public OptionBean(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getLeftType() {
        return leftType;
    }

    public void setLeftType(int leftType) {
        this.leftType = leftType;
    }

    public int getRightType() {
        return rightType;
    }

    public void setRightType(int rightType) {
        this.rightType = rightType;
    }
}
