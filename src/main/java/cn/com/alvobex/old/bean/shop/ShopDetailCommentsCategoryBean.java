package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A comment filter of a goods item (all, good, with pictures...) with its count.
 */
public class ShopDetailCommentsCategoryBean extends Entry {
    private String name;
    private int status;
    private int total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
