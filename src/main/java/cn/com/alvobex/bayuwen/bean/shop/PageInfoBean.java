/*
 * Carries four int paging and count fields with plain accessors and no checks; each reads 0 until
 * set, so a caller that divides by page_size must handle 0. ShopCarListBean declares its own
 * nested class of the same name with only two fields and does not use this one.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class PageInfoBean extends Entry {

    public int page_number;
    public int page_size;
    public int row_total;
    public int wait_delivery;

    public int getPage_number() {
        return page_number;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getRow_total() {
        return row_total;
    }

    public int getWait_delivery() {
        return wait_delivery;
    }

    public void setPage_number(int page_number) {
        this.page_number = page_number;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setRow_total(int row_total) {
        this.row_total = row_total;
    }

    public void setWait_delivery(int wait_delivery) {
        this.wait_delivery = wait_delivery;
    }
}
