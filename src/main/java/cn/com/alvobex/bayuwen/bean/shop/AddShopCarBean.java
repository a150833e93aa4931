/*
 * Holds one record of twelve fields that mix ints and strings, with getters and setters that pass
 * values straight through.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class AddShopCarBean extends Entry {
    public String create_by;
    /**
     * Both time fields are plain text and are not parsed or ordered here.
     */
    public String create_time;
    /**
     * goods_id is an int while user_id below is a String, so comparing either with ids from other
     * beans may need a conversion.
     */
    public int goods_id;
    public String goods_sku_param;
    /**
     * A separate string from goods_sku_param; neither is derived from the other, so they can
     * disagree if set independently.
     */
    public String goods_sku_params_title;
    public int goods_total;
    public int id;
    /**
     * is_delete and is_pay are ints, not booleans, so code tests them against specific numbers. An
     * unset instance reads 0 for both.
     */
    public int is_delete;
    public int is_pay;
    public String update_by;
    public String update_time;
    public String user_id;

    public String getCreate_by() {
        return create_by;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_sku_param() {
        return goods_sku_param;
    }

    public String getGoods_sku_params_title() {
        return goods_sku_params_title;
    }

    public int getGoods_total() {
        return goods_total;
    }

    public int getId() {
        return id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_sku_param(String goods_sku_param) {
        this.goods_sku_param = goods_sku_param;
    }

    public void setGoods_sku_params_title(String goods_sku_params_title) {
        this.goods_sku_params_title = goods_sku_params_title;
    }

    public void setGoods_total(int goods_total) {
        this.goods_total = goods_total;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
