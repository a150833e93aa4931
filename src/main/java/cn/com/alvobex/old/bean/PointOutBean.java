/*
 * Keeps four int ids: a top image and a bottom image, each with a text image. They are given at
 * construction and can be changed later through the setters.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class PointOutBean extends Entry {
    private int topImgId;
    private int topTxtImgId;
    private int bottomImgId;
    private int bottomTxtImgId;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance needs all
     * four ints. The arguments run top, top text, bottom, bottom text; for example, new
     * PointOutBean(a, b, c, d) sets topImgId to a and bottomTxtImgId to d. All four are int, so a
     * swapped pair still compiles.
     */
    public PointOutBean(int topImgId, int topTxtImgId, int bottomImgId,int bottomTxtImgId) {
        this.topImgId = topImgId;
        this.topTxtImgId = topTxtImgId;
        this.bottomImgId = bottomImgId;
        this.bottomTxtImgId = bottomTxtImgId;
    }

    public int getBottomImgId() {
        return bottomImgId;
    }

    public int getBottomTxtImgId() {
        return bottomTxtImgId;
    }

    public int getTopImgId() {
        return topImgId;
    }

    public int getTopTxtImgId() {
        return topTxtImgId;
    }

    public void setBottomImgId(int bottomImgId) {
        this.bottomImgId = bottomImgId;
    }

    public void setBottomTxtImgId(int bottomTxtImgId) {
        this.bottomTxtImgId = bottomTxtImgId;
    }

    public void setTopImgId(int topImgId) {
        this.topImgId = topImgId;
    }

    public void setTopTxtImgId(int topTxtImgId) {
        this.topTxtImgId = topTxtImgId;
    }
}
