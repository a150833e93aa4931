/*
 * Holds a freight, a price and a total, all as text, plus a list of nested GoodBean items and a
 * list of PriceDetailBean entries. Every accessor just returns or assigns its field.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ConfirmCarGoodsBean extends Entry {

    public String freight;
    public String price;
    /**
     * Nothing here computes total_price from price and freight, so the three values can disagree
     * if they are set independently.
     */
    public String total_price;
    /**
     * Inside this class, GoodBean means the nested class below, not the top-level GoodBean in the
     * same package. The two are not interchangeable.
     */
    public List<GoodBean> good;
    public List<PriceDetailBean> price_detail;

    public String getFreight() {
        return freight;
    }

    public List<GoodBean> getGood() {
        return good;
    }

    public String getPrice() {
        return price;
    }

    public List<PriceDetailBean> getPrice_detail() {
        return price_detail;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGood(List<GoodBean> good) {
        this.good = good;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_detail(List<PriceDetailBean> price_detail) {
        this.price_detail = price_detail;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * Shadows the top-level GoodBean of this package while inside ConfirmCarGoodsBean, and its
     * field types differ from that class. Here goods_id is an int and goods_total is a String;
     * there, goods_id is a String and goods_total is an int.
     */
    public static class GoodBean extends Entry {
        public int goods_id;
        /**
         * The quantity is text here, so adding or comparing quantities needs parsing.
         */
        public String goods_total;
        public int id;
        public String main_image;
        public String name;
        /**
         * user_id is an int here but a String in AddShopCarBean, so matching the two requires a
         * conversion.
         */
        public int user_id;
        public String goods_sku_param;
        public String goods_price;
        public String goods_sku_params_title;

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_sku_param() {
            return goods_sku_param;
        }

        public String getGoods_sku_params_title() {
            return goods_sku_params_title;
        }

        public String getGoods_total() {
            return goods_total;
        }

        public int getId() {
            return id;
        }

        public String getMain_image() {
            return main_image;
        }

        public String getName() {
            return name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public void setGoods_sku_param(String goods_sku_param) {
            this.goods_sku_param = goods_sku_param;
        }

        public void setGoods_sku_params_title(String goods_sku_params_title) {
            this.goods_sku_params_title = goods_sku_params_title;
        }

        public void setGoods_total(String goods_total) {
            this.goods_total = goods_total;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMain_image(String main_image) {
            this.main_image = main_image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
