/*
 * Wraps one page of orders as a list of ShopOrderBean items, null until set, with no other fields.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;

import java.util.List;

/**
 * One page of shop orders.
 */
public class ShopOrderListBean extends Entry {
    private List<ShopOrderBean> data;

    public List<ShopOrderBean> getData() {
        return data;
    }

    public void setData(List<ShopOrderBean> data) {
        this.data = data;
    }
}
