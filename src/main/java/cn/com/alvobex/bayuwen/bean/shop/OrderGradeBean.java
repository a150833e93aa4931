/*
 * Holds one paged page of orders: the outer object carries paging numbers and a list of DataBean
 * orders, and each order carries its own list of GoodsBean items. Nothing here computes or checks
 * values; the getters and setters only read and write the public fields, so the object graph is
 * exactly what whoever filled it put in. Lists stay null until set, so walking data and then goods
 * needs a null check at each level. The two nested types implement Serializable, so an order can
 * be written out together with its items as one object stream.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.io.Serializable;
import java.util.List;

public class OrderGradeBean extends Entry {

    /**
     * page is a String while pageSize and total are ints, so any arithmetic on the current page
     * needs a parse first, and a non-numeric value would fail there rather than here.
     */
    public String page;
    public int pageSize;
    /**
     * An int at this level, while DataBean.total below is a double, so the two must not be mixed
     * when summing.
     */
    public int total;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One order. Serializing it also serializes every GoodsBean in goods, which works because
     * GoodsBean is Serializable too; the List put into goods must itself be serializable as well,
     * as an ArrayList is.
     */
    public static class DataBean implements Serializable {
        /**
         * Set by hand, so adding or removing fields keeps the stream version the same under Java
         * serialization; change it only when old data must stop being readable.
         */
        public static final long serialVersionUID = 8735132092273200831L;
        public int goods_user_msg_status;
        public int num;
        public String order_id;
        public int order_status;
        public int order_type;
        public int pay_channel;
        /**
         * Kept as a double, so for example 0.1 plus 0.2 gives 0.30000000000000004; round before
         * showing or comparing amounts.
         */
        public double total;
        public List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public int getGoods_user_msg_status() {
            return goods_user_msg_status;
        }

        public int getNum() {
            return num;
        }

        public String getOrder_id() {
            return order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public int getOrder_type() {
            return order_type;
        }

        public int getPay_channel() {
            return pay_channel;
        }

        public double getTotal() {
            return total;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public void setGoods_user_msg_status(int goods_user_msg_status) {
            this.goods_user_msg_status = goods_user_msg_status;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public void setPay_channel(int pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        /**
         * One item line inside an order. It shares its serialVersionUID value with DataBean, but
         * the value applies per class, so the match ties nothing together.
         */
        public static class GoodsBean implements Serializable {
            public static final long serialVersionUID = 8735132092273200831L;
            public String cover;
            public int goods_id;
            /**
             * goods_price is a double per item and goods_total an int, so a line value such as 2
             * times 9.9 is 19.8 in double arithmetic, with the same rounding care as the order
             * total.
             */
            public double goods_price;
            public int goods_total;
            public String norms;
            public String norms_id;
            public int order_detail_id;
            public String title;
            public int status;

            public String getCover() {
                return cover;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public double getGoods_price() {
                return goods_price;
            }

            public int getGoods_total() {
                return goods_total;
            }

            public String getNorms() {
                return norms;
            }

            public String getNorms_id() {
                return norms_id;
            }

            public int getOrder_detail_id() {
                return order_detail_id;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_price(double goods_price) {
                this.goods_price = goods_price;
            }

            public void setGoods_total(int goods_total) {
                this.goods_total = goods_total;
            }

            public void setNorms(String norms) {
                this.norms = norms;
            }

            public void setNorms_id(String norms_id) {
                this.norms_id = norms_id;
            }

            public void setOrder_detail_id(int order_detail_id) {
                this.order_detail_id = order_detail_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
