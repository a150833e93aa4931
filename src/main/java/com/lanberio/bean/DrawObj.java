/*
 * Pairs a colour with an untyped drawn object; readers must check obj's type before casting.
 */
package com.lanberio.bean;

/**
 * 课件上画的一样东西与它的颜色：obj 为一条线的点（ArrayList&lt;DrawPointBean&gt;）或一段文字（DrawTextBean）。
 */
public class DrawObj {
    private int color;
    private Object obj;

    public DrawObj(int color, Object obj) {
        this.color = color;
        this.obj = obj;
    }

    public int getColor() {
        return color;
    }

    public Object getObj() {
        return obj;
    }
}
