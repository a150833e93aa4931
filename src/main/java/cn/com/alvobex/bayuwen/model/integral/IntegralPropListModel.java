/*
 * Holds one product-list reply from the shop: a result code, a message and the products, each a
 * nested ProductListBean. product_list stays null when the reply has no list. Every field has a
 * getter and a setter, and both classes are Serializable. The whole reply can therefore be passed
 * between screens, as long as the list implementation is serializable too.
 */
package cn.com.alvobex.bayuwen.model.integral;

import java.io.Serializable;
import java.util.List;

/**
 * 商城的商品列表（头像框、道具、雅物）：code 为 0 时有效
 */
public class IntegralPropListModel implements Serializable {

    /**
     * A reply that leaves code out reads 0 here, the same as an explicit success.
     */
    private int code;
    private String msg;
    private List<ProductListBean> product_list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }

    /**
     * 一件商品：pay_price 为现价（文），price 为原价，is_activity 为 1 时有活动，is_buy 为 1 时已拥有
     */
    public static class ProductListBean implements Serializable {

        private String product_id;
        private String name;
        private String icon;
        private String rules;
        private String valid_time;
        /**
         * Both prices are whole ints in the same unit, unlike the text price of the purchase
         * record. The saving is the difference: a price of 500 and a pay_price of 400 give 100.
         */
        private int pay_price;
        private int price;
        /**
         * Flags where only 1 counts; an absent value reads 0, which means no activity and not
         * owned.
         */
        private int is_activity;
        /**
         * activity_name and activity_measure are text kept alongside is_activity, and they may be
         * null when is_activity is 0.
         */
        private String activity_name;
        private String activity_measure;
        private int is_buy;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }

        public int getPay_price() {
            return pay_price;
        }

        public void setPay_price(int pay_price) {
            this.pay_price = pay_price;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getIs_activity() {
            return is_activity;
        }

        public void setIs_activity(int is_activity) {
            this.is_activity = is_activity;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_measure() {
            return activity_measure;
        }

        public void setActivity_measure(String activity_measure) {
            this.activity_measure = activity_measure;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }
}
