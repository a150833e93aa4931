/*
 * Wraps one page of goods as a list of DataBean rows, each holding the id, name, two prices and
 * the main picture link; the list is null until set.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One page of goods of a category or a search.
 */
public class ShopClassifyDetailListBean extends Entry {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends Entry {
        /**
         * id is an int here, while ShopIndexCategoryBean carries its id as text, so matching
         * across them needs a conversion.
         */
        private int id;
        private String name;
        /**
         * price and original_price are text, so showing a discount or sorting by price needs them
         * parsed to numbers first; new BigDecimal("19.90") keeps cents exact where a double would
         * not.
         */
        private String price;
        private String original_price;
        private String main_image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getMain_image() {
            return main_image;
        }

        public void setMain_image(String main_image) {
            this.main_image = main_image;
        }
    }
}
