/*
 * Holds one page of a sales listing: an int count, an int pages and a list of nested ListBean
 * rows. Each row carries an order_sales_id, status and type names, image, norms, total and title.
 * The counters and the list are set independently, so nothing keeps count or pages in step with
 * the list size. The getter returns the stored list itself, null until set, so changes a caller
 * makes through it show up in the bean.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class SalesListBean extends Entry {

    private int count;
    private int pages;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Static nested row type. Its long order_sales_id has the same name and type as the field in
     * ApplyBean, so a row's id can be copied across directly.
     */
    public static class ListBean extends Entry {

        private long order_sales_id;
        private String status_name;
        private String sales_type_name;
        private String main_image;
        private String goods_norms;
        private int total;
        private String goods_title;

        public String getGoods_norms() {
            return goods_norms;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getMain_image() {
            return main_image;
        }

        public long getOrder_sales_id() {
            return order_sales_id;
        }

        public String getSales_type_name() {
            return sales_type_name;
        }

        public String getStatus_name() {
            return status_name;
        }

        public int getTotal() {
            return total;
        }

        public void setGoods_norms(String goods_norms) {
            this.goods_norms = goods_norms;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public void setMain_image(String main_image) {
            this.main_image = main_image;
        }

        public void setOrder_sales_id(long order_sales_id) {
            this.order_sales_id = order_sales_id;
        }

        public void setSales_type_name(String sales_type_name) {
            this.sales_type_name = sales_type_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
