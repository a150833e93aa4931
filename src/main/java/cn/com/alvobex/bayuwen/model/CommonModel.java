package cn.com.alvobex.bayuwen.model;

/**
 * A plain reply item.
 */
public class CommonModel extends Entry {
}
