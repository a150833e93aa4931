package cn.com.alvobex.bayuwen.view.selectmenu;

/**
 * One choice of a filter menu: its id, its label, and whether it is checked.
 */
public class SelectTempModel {

    private String id;
    private String text;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
