package cn.com.alvobex.old.model;

import cn.com.alvobex.bayuwen.model.Entry;

/**
 * One coupon usable for the courses of an order, as CouponListApi parses each entry of the coupon
 * list; its callers read no field of it.
 */
public class CouponModel extends Entry {
}
