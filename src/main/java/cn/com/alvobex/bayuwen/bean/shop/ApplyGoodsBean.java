/*
 * Groups one item's text details and an int quantity with three lists of option beans. Two of the
 * list element types are nested here, and ReasonBean is imported from another package. All three
 * lists start null, so code iterating them must handle that case. The two nested types share a
 * name and an int value, and SalesOrderTypeBean adds a desc.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.old.bean.shop.ReasonBean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ApplyGoodsBean extends Entry {


    public String goods_title;
    public String main_image;
    public String goods_norms;
    /**
     * The price is text, so arithmetic on it needs parsing first.
     */
    public String goods_price;
    public int goods_total;
    /**
     * Its element type comes from a different package tree than the two nested types below, so
     * changes to that imported class change what this list holds.
     */
    public List<ReasonBean> sales_reason;
    public List<SalesOrderTypeBean> sales_order_type;
    public List<SalesTypeBean> sales_type;

    public String getGoods_norms() {
        return goods_norms;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getGoods_total() {
        return goods_total;
    }

    public String getMain_image() {
        return main_image;
    }

    public List<SalesOrderTypeBean> getSales_order_type() {
        return sales_order_type;
    }

    public List<ReasonBean> getSales_reason() {
        return sales_reason;
    }

    public List<SalesTypeBean> getSales_type() {
        return sales_type;
    }

    public void setGoods_norms(String goods_norms) {
        this.goods_norms = goods_norms;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setGoods_total(int goods_total) {
        this.goods_total = goods_total;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public void setSales_order_type(List<SalesOrderTypeBean> sales_order_type) {
        this.sales_order_type = sales_order_type;
    }

    public void setSales_reason(List<ReasonBean> sales_reason) {
        this.sales_reason = sales_reason;
    }

    public void setSales_type(List<SalesTypeBean> sales_type) {
        this.sales_type = sales_type;
    }

    /**
     * Option with a name, a description and an int value. value is its only numeric field and
     * defaults to 0, so an unset option cannot be told apart from one whose value is 0.
     */
    public static class SalesOrderTypeBean extends Entry {
        public String desc;
        public String name;
        public int value;

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * Same shape as SalesOrderTypeBean without desc. Because the two are separate types, a list of
     * one cannot be assigned to the field of the other.
     */
    public static class SalesTypeBean extends Entry {
        public String name;
        public int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
