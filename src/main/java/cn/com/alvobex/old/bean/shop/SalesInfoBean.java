/*
 * Flat record of one sales entry: goods details (title, subtitle, norms, price, image, total), the
 * entry's status, type and reason, its sales price, campus, creation time, and express company and
 * number. Some int codes sit next to a string name, such as sales_status with sales_status_name
 * and sales_order_type with sales_order_type_name. The bean keeps no link between a code and its
 * name, so changing one through its setter leaves the other as it was. Every getter and setter
 * only stores or returns a value.
 */
package cn.com.alvobex.old.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class SalesInfoBean extends Entry {

    /**
     * Item count as an int; nothing checks it against the prices or any other field.
     */
    private int total;
    private String goods_norms;
    /**
     * Kept as a raw string; the bean parses no date, so its format is whatever was set.
     */
    private String create_time;
    private String sales_status_name;
    private String main_image;
    private String sales_order_type_name;
    /**
     * Numeric code paired with sales_status_name; the bean never derives one from the other.
     */
    private int sales_status;
    /**
     * Separate from sales_status, and it likewise reads 0 when never set.
     */
    private int handle_status;
    /**
     * Prices are strings here, so comparing sales_price with goods_price needs the caller to parse
     * both first.
     */
    private String sales_price;
    private int sales_order_type;
    private String sales_reason_name;
    private String goods_price;
    private String goods_title;
    private String subtitle;
    private String campus;
    /**
     * Both express fields stay null until set, so any view of shipment details must handle their
     * absence.
     */
    private String express_number;
    private String express_company;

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
