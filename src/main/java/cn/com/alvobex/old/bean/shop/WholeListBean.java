package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import cn.com.alvobex.bayuwen.bean.shop.GoodBean;

import java.util.List;

/**
 * One page of goods: collected goods or search results.
 */
public class WholeListBean extends Entry {
    private List<GoodBean> data;

    public List<GoodBean> getData() {
        return data;
    }

    public void setData(List<GoodBean> data) {
        this.data = data;
    }
}
