package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One line of the price breakdown of an order (goods total, freight, balance...).
 */
public class PriceDetailBean extends Entry {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
