/*
 * Holds an int image id plus title and detail strings on top of Entry, with a getter and setter
 * for each.
 */
package cn.com.alvobex.bayuwen.model;

/**
 * 查看详情
 */
public class ZgliaojieModel extends Entry {

    public int imgId;// 图片名称
    public String titlename;// 标题名称
    public String detailname;// 详情名称

    /**
     * The only constructor, so there is no no-argument form; detailname stays null until
     * setDetailname is called.
     */
    public ZgliaojieModel(int imgId, String titlename) {
        this.imgId = imgId;
        this.titlename = titlename;
    }

    public String getDetailname() {
        return detailname;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setDetailname(String detailname) {
        this.detailname = detailname;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }
}
