/*
 * Wraps a list of ShopPayConfigBean entries so fastjson can bind them.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 功能：商品支持的支付方式
 */
public class ShopPayConfigListBean extends Entry {

    /**
     * fastjson reads and writes this list under the key given in the annotation rather than the
     * Java field name.
     */
    @JSONField(name = "edu_android_doushen_shop_pay_config")
    List<ShopPayConfigBean> shopPayConfigBeanList;

    public List<ShopPayConfigBean> getShopPayConfigBeanList() {
        return shopPayConfigBeanList;
    }

    public void setShopPayConfigBeanList(List<ShopPayConfigBean> shopPayConfigBeanList) {
        this.shopPayConfigBeanList = shopPayConfigBeanList;
    }
}
