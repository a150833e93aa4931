package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * A group purchase; its discount is read on its own from the "discount" object.
 */
public class GroupBuyModel extends Entry {

    public static class DiscountBean extends Entry {
    }
}
