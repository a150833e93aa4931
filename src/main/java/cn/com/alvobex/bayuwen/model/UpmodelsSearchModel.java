/*
 * Holds one class result of the class search as plain fields read through getters. Only loposition
 * and touch have setters, so those two are the state a screen writes after the object is built.
 * Every other field keeps the value the creating code gave it. Prices, stock, online and users are
 * kept as text, so a screen must parse them before doing any arithmetic.
 */
package cn.com.alvobex.bayuwen.model;

/**
 * One class found by the class search of the one-key rise. The pick is posted back with the slot
 * (loposition) of the course it replaces.
 */
public class UpmodelsSearchModel extends Entry {

    private String kid;
    private String term;
    private String title;
    private String tname;
    private String school;
    private String pic;
    private String video;
    private String start_at;
    private String startPtime;
    private String endPtime;
    private String class_start_at;
    private String class_end_at;
    private String stock;
    private String buyPrice;
    private String sellPrice;
    private String discount;
    private String online;
    private String source;
    private String type;
    private String users;
    /**
     * Reads 0 until setLoposition is called, because an int field defaults to 0.
     */
    private int loposition;
    /**
     * A screen-side flag that stays false until setTouch(true) is called; unlike the search fields
     * it is not read from the result.
     */
    private boolean touch;

    public String getKid() { return kid; }
    public String getTerm() { return term; }
    public String getTitle() { return title; }
    public String getTname() { return tname; }
    public String getSchool() { return school; }
    public String getPic() { return pic; }
    public String getVideo() { return video; }
    public String getStart_at() { return start_at; }
    public String getStartPtime() { return startPtime; }
    public String getEndPtime() { return endPtime; }
    public String getClass_start_at() { return class_start_at; }
    public String getClass_end_at() { return class_end_at; }
    public String getStock() { return stock; }
    public String getBuyPrice() { return buyPrice; }
    public String getSellPrice() { return sellPrice; }
    public String getDiscount() { return discount; }
    public String getOnline() { return online; }
    public String getSource() { return source; }
    public String getType() { return type; }
    public String getUsers() { return users; }
    public int getLoposition() { return loposition; }
    public void setLoposition(int loposition) { this.loposition = loposition; }
    public boolean isTouch() { return touch; }
    public void setTouch(boolean touch) { this.touch = touch; }
}
