package cn.com.alvobex.bayuwen.bean;

/**
 * The pictures a web page asks to show large (showBigImage): their urls and the one to open on.
 */
public class BigPicture {

    private String[] imgs;
    private int index;

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
