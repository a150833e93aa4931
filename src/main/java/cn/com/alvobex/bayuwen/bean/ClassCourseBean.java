package cn.com.alvobex.bayuwen.bean;

/**
 * One class of the transfer-class list: its name and whether it is the picked one.
 */
public class ClassCourseBean {

    private String name;
    private boolean select;

    public ClassCourseBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() { return name; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
