/*
 * Extends Entry and is also Serializable. id, title and pic have setters, while date and
 * student_no can only be read.
 */
package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

import java.io.Serializable;

/**
 * 学员得到的一个礼品或奖项：图片和名称
 */
public class GiftAndJiangModel extends Entry implements Serializable {

    private String id;
    private String title;
    private String pic;
    /**
     * Stored as text in whatever form it was received; nothing here parses it.
     */
    private String date;
    private String student_no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDate() {
        return date;
    }

    public String getStudent_no() {
        return student_no;
    }
}
