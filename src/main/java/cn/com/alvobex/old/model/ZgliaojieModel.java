/*
 * Entry subtype that pairs an int image id with a title, both set by the constructor. It also
 * holds a detail name, which stays null until setDetailname is called. Getters and setters expose
 * all three fields.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

public class ZgliaojieModel extends Entry {
    private int imgId;
    private String titlename;

    public String getDetailname() {
        return detailname;
    }

    public void setDetailname(String detailname) {
        this.detailname = detailname;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    private String detailname;

    /**
     * The name argument becomes titlename; the detail name is not touched here.
     */
    public ZgliaojieModel(int imgId, String name) {
        super();
        this.imgId = imgId;
        this.titlename = name;


    }
}
