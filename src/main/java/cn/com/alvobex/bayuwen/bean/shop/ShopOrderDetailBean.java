/*
 * Holds the full detail of one order: address and contact strings, amounts, times kept as text,
 * the goods list, a self_address object and a single trace entry in the nested TraceListBean.
 * Fields are filled by name from the JSON keys. The getters and setters expose the same public
 * fields without checks or copies, so a list or object taken from one getter is shared with the
 * bean.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

public class ShopOrderDetailBean extends Entry {



    public String address;
    /**
     * balance and freight are Strings, while pay_price and total are doubles. Combining them means
     * parsing the strings first; for example, freight "10.00" becomes 10.0 before it is added to
     * total.
     */
    public String balance;
    public String create_at;
    /**
     * deal_time, expire_at, now and pay_at stay as the text that was sent. Comparing expire_at
     * with now means parsing both in the same format first.
     */
    public String deal_time;
    public String expire_at;
    public String freight;
    public List<GoodBean> goods;
    public int goods_user_msg_status;
    public String now;
    public int num;
    public String order_id;
    public int order_status;
    /**
     * Becomes 0 when the key is absent, so a missing value reads the same as no packages.
     */
    public int packages;
    public String pay_at;
    public int pay_channel;
    /**
     * Like total, this is a double, so values are approximate; round before display or comparison.
     */
    public double pay_price;
    public String sale_number;
    /**
     * Null when the response omits the key, so read its fields only after a null check.
     */
    public SelfAddressBean self_address;
    public String telephone;
    public double total;
    /**
     * Despite the list-like name, this is a single object, so the JSON must hold an object here. A
     * JSON array under trace_list makes Gson fail with a type mismatch.
     */
    public TraceListBean trace_list;
    public int type;
    public String user_name;

    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDeal_time() {
        return deal_time;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public String getFreight() {
        return freight;
    }

    public List<GoodBean> getGoods() {
        return goods;
    }

    public int getGoods_user_msg_status() {
        return goods_user_msg_status;
    }

    public String getNow() {
        return now;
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

    public int getPackages() {
        return packages;
    }

    public String getPay_at() {
        return pay_at;
    }

    public int getPay_channel() {
        return pay_channel;
    }

    public double getPay_price() {
        return pay_price;
    }

    public String getSale_number() {
        return sale_number;
    }

    public SelfAddressBean getSelf_address() {
        return self_address;
    }

    public String getTelephone() {
        return telephone;
    }

    public double getTotal() {
        return total;
    }

    public TraceListBean getTrace_list() {
        return trace_list;
    }

    public int getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setDeal_time(String deal_time) {
        this.deal_time = deal_time;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGoods(List<GoodBean> goods) {
        this.goods = goods;
    }

    public void setGoods_user_msg_status(int goods_user_msg_status) {
        this.goods_user_msg_status = goods_user_msg_status;
    }

    public void setNow(String now) {
        this.now = now;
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

    public void setPackages(int packages) {
        this.packages = packages;
    }

    public void setPay_at(String pay_at) {
        this.pay_at = pay_at;
    }

    public void setPay_channel(int pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public void setSale_number(String sale_number) {
        this.sale_number = sale_number;
    }

    public void setSelf_address(SelfAddressBean self_address) {
        this.self_address = self_address;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTrace_list(TraceListBean trace_list) {
        this.trace_list = trace_list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Holds one trace entry with only text fields, including status, which is an int in the
     * enclosing order class.
     */
    public static class TraceListBean extends Entry{

        public String city;
        public String description;
        public String site;
        public String status;
        public String time;

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getSite() {
            return site;
        }

        /**
         * Returns the status text unchanged; it is never converted to or compared with the order's
         * int status.
         */
        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        /**
         * Each setter stores the value as given, with no trimming or validation.
         */
        public void setCity(String city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
