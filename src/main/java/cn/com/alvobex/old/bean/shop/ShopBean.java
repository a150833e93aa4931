/*
 * Declares no fields or methods; it adds only a distinct type over Entry.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ShopBean extends Entry {
}
