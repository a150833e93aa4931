package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;

import java.util.List;

/**
 * One page of the user's course orders.
 */
public class OrderBean extends Entry {

    private List<OrderForMyListModel> orders;

    public List<OrderForMyListModel> getOrders() {
        return orders;
    }
}
