package cn.com.alvobex.bayuwen.bean;

/**
 * One tile of a grid: its picture resource and its title.
 */
public class CommonImageBean {

    private int img;
    private String title;

    public CommonImageBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
