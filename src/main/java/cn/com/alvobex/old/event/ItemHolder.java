/*
 * Mutable holder with a public list of objects and a count set separately; nothing keeps count
 * equal to the list size.
 */
package cn.com.alvobex.old.event;

import java.util.List;

public class ItemHolder {


    int count;

    public List<Object> items;


    public List<Object> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
