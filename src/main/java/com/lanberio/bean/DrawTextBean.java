/*
 * Holds a text box's position, size and string in public fields, set once by the constructor.
 */
package com.lanberio.bean;

/**
 * 课件上输入的一段文字：左上角（fromY 已移到文字底边）与宽高按 640×480 的参考画布记录。
 */
public class DrawTextBean {
    public double fromX;
    public double fromY;
    public double width;
    public double height;
    public String text;

    public DrawTextBean(double fromX, double fromY, double width, double height, String text) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.width = width;
        this.height = height;
        this.text = text;
    }
}
