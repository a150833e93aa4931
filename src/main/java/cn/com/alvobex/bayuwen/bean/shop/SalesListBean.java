/*
 * Holds one page of after-sales list rows: count and pages as ints and a list of ListBean rows,
 * each row a flat set of fields with plain accessors. No field is derived from another, so count,
 * pages and the size of list can disagree, and list is null until set.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class SalesListBean extends Entry {

    public int count;
    /**
     * Stored as given, not computed from count; 25 rows at 10 per page would only show 3 here if
     * whoever fills it did that rounded-up division.
     */
    public int pages;
    public List<ListBean> list;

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
     * One row; being a static nested class, it can be created without an enclosing SalesListBean.
     */
    public static class ListBean extends Entry {
        public String goods_norms;
        public String goods_title;
        public String main_image;
        public String sales_type_name;
        public String status_name;
        /**
         * A long, while most ids in these beans are ints, so copying it into an int field would
         * cut off values above 2147483647.
         */
        public long order_sales_id;
        public int total;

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
