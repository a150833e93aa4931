package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One gift of a king course's gift pack: its picture and price.
 */
public class KinggiftlistBean extends Entry {

    private String index_pic;
    private String price;

    public String getIndex_pic() {
        return index_pic;
    }

    public String getPrice() {
        return price;
    }
}
