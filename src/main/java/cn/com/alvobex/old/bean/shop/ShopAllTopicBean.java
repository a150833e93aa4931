/*
 * Wraps one page of topics as a list of DataBean rows; the outer object adds nothing but the list,
 * which is null if never set.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * One page of shop specials (topics).
 */
public class ShopAllTopicBean extends Entry {
    /**
     * Null until set; a caller testing for an empty page should treat null and an empty list
     * alike.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends Entry {
        private String name;
        private String special_intro;
        private String special_url;
        /**
         * special_url and h5_url are separate links; a row may carry one, both or neither, each
         * null when absent.
         */
        private String h5_url;
        /**
         * praise and good_count read 0 both when the value is zero and when it was never set.
         */
        private int praise;
        private int good_count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecial_intro() {
            return special_intro;
        }

        public void setSpecial_intro(String special_intro) {
            this.special_intro = special_intro;
        }

        public String getSpecial_url() {
            return special_url;
        }

        public void setSpecial_url(String special_url) {
            this.special_url = special_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getGood_count() {
            return good_count;
        }

        public void setGood_count(int good_count) {
            this.good_count = good_count;
        }
    }
}
