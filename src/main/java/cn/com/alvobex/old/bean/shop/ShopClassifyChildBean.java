/*
 * Pairs a category's numeric id with its name; an unset id reads as 0, so 0 cannot be told apart
 * from a missing id.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A first-level goods category.
 */
public class ShopClassifyChildBean extends Entry {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
