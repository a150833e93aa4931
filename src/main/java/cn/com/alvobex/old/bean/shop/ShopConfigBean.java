/*
 * Holds three settings: a background colour string and two int switches for the search bar and the
 * special section.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * 功能：装修配置参数
 */
public class ShopConfigBean extends Entry {

    /**
     * Stored as text with no format check, so parsing it as a colour is left to the caller.
     */
    private String index_background_color;
    /**
     * Ints, not booleans, and both read 0 when unset.
     */
    private int show_search_bar;
    private int show_special;

    public String getIndex_background_color() {
        return index_background_color;
    }

    public int getShow_search_bar() {
        return show_search_bar;
    }

    public int getShow_special() {
        return show_special;
    }

    public void setIndex_background_color(String index_background_color) {
        this.index_background_color = index_background_color;
    }

    public void setShow_search_bar(int show_search_bar) {
        this.show_search_bar = show_search_bar;
    }

    public void setShow_special(int show_special) {
        this.show_special = show_special;
    }
}
