package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.old.model.Entry;

/**
 * Declares no fields of its own; it has only what Entry provides.
 */
public class ShopBean extends Entry {
}
