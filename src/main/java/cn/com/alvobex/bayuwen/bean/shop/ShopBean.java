/*
 * Declares no members of its own; all its state comes from Entry.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ShopBean extends Entry {
}
