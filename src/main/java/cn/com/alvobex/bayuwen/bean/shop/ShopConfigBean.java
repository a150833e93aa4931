/*
 * Holds three display settings: a background color String and two int switches. The ints default
 * to 0 and the color to null, and no value is checked, so any color text is taken as given.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ShopConfigBean extends Entry {

    public String index_background_color;
    public int show_search_bar;
    public int show_special;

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
