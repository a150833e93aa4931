/*
 * Holds four int image ids: top, top text, bottom and bottom text. The single constructor sets all
 * four at once, and setters can change each one later. Because a constructor is declared, Java
 * adds no no-argument one, so any code that creates this class must pass all four values.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class PointOutBean extends Entry {
    public int topImgId;
    public int topTxtImgId;
    public int bottomImgId;
    public int bottomTxtImgId;

    /**
     * Arguments go in the order top, top text, bottom, bottom text. For example, new
     * PointOutBean(a, b, c, d) sets bottomImgId to c, and swapping two ints still compiles.
     */
    public PointOutBean(int topImgId, int topTxtImgId, int bottomImgId, int bottomTxtImgId) {
        this.topImgId = topImgId;
        this.topTxtImgId = topTxtImgId;
        this.bottomImgId = bottomImgId;
        this.bottomTxtImgId = bottomTxtImgId;
    }

    public int getBottomImgId() {
        return bottomImgId;
    }

    public void setBottomImgId(int bottomImgId) {
        this.bottomImgId = bottomImgId;
    }

    public int getBottomTxtImgId() {
        return bottomTxtImgId;
    }

    public void setBottomTxtImgId(int bottomTxtImgId) {
        this.bottomTxtImgId = bottomTxtImgId;
    }

    public int getTopImgId() {
        return topImgId;
    }

    public void setTopImgId(int topImgId) {
        this.topImgId = topImgId;
    }

    public int getTopTxtImgId() {
        return topTxtImgId;
    }

    public void setTopTxtImgId(int topTxtImgId) {
        this.topTxtImgId = topTxtImgId;
    }

}
