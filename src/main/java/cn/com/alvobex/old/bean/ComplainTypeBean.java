package cn.com.alvobex.old.bean;

/**
 * One choice of a picker: its id and its label.
 */
public class ComplainTypeBean {

    private int id;
    private String name;

    public ComplainTypeBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
