/*
 * Holds the details of one after-sales record as a flat set of public fields with matching getters
 * and setters and no logic. Prices, times and names are all Strings, so any parsing or formatting
 * falls to the caller. Several int codes sit beside a String field with the same stem ending in
 * _name, and nothing keeps each pair in agreement.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class SalesInfoBean extends Entry {

    public String campus;
    /**
     * Kept as text; sorting records by it compares strings, which follows time order only if every
     * value shares one fixed-width format.
     */
    public String create_time;
    public String express_company;
    public String express_number;
    public String goods_norms;
    /**
     * goods_price and sales_price are Strings here, unlike the double prices in OrderGradeBean, so
     * summing them needs a parse that throws NumberFormatException on text that is not a number.
     */
    public String goods_price;
    public String goods_title;
    public String main_image;
    /**
     * Setting sales_order_type does not change sales_order_type_name or the reverse; a caller that
     * changes one must set both.
     */
    public String sales_order_type_name;
    public String sales_price;
    public String sales_reason_name;
    public String sales_status_name;
    public String subtitle;
    /**
     * handle_status has no _name partner, unlike sales_order_type and sales_status.
     */
    public int handle_status;
    public int sales_order_type;
    public int sales_status;
    /**
     * An int that reads 0 when never set.
     */
    public int total;

    public String getCampus() {
        return campus;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpress_company() {
        return express_company;
    }

    public String getExpress_number() {
        return express_number;
    }

    public String getGoods_norms() {
        return goods_norms;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public int getHandle_status() {
        return handle_status;
    }

    public String getMain_image() {
        return main_image;
    }

    public int getSales_order_type() {
        return sales_order_type;
    }

    public String getSales_order_type_name() {
        return sales_order_type_name;
    }

    public String getSales_price() {
        return sales_price;
    }

    public String getSales_reason_name() {
        return sales_reason_name;
    }

    public int getSales_status() {
        return sales_status;
    }

    public String getSales_status_name() {
        return sales_status_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTotal() {
        return total;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpress_company(String express_company) {
        this.express_company = express_company;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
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

    public void setHandle_status(int handle_status) {
        this.handle_status = handle_status;
    }

    public void setMain_image(String main_image) {
        this.main_image = main_image;
    }

    public void setSales_order_type(int sales_order_type) {
        this.sales_order_type = sales_order_type;
    }

    public void setSales_order_type_name(String sales_order_type_name) {
        this.sales_order_type_name = sales_order_type_name;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public void setSales_reason_name(String sales_reason_name) {
        this.sales_reason_name = sales_reason_name;
    }

    public void setSales_status(int sales_status) {
        this.sales_status = sales_status;
    }

    public void setSales_status_name(String sales_status_name) {
        this.sales_status_name = sales_status_name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
