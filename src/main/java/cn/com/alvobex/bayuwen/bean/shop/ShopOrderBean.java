/*
 * Holds one order row: a goods list plus flat status, count and amount values, filled by field
 * name from the JSON keys. The getters and setters read and write the same public fields with no
 * checks.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ShopOrderBean extends Entry{

    public List<GoodBean> goods;
    public int goods_user_msg_status;
    public int num;
    public String order_id;
    public int order_status;
    public int order_type;
    public int pay_channel;
    /**
     * Kept as a double, so decimal amounts are stored approximately (0.1 has no exact binary
     * form). Round or format before display, and avoid equality checks on this value.
     */
    public double total;

    public List<GoodBean> getGoods() {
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

    public void setGoods(List<GoodBean> goods) {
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

}
