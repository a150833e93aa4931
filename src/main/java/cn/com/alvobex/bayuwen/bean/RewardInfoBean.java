package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

import java.util.List;

/**
 * The reward questions' entry: remaining attempts, fee and revive fee, the rewards of a full run
 * and the three props (0 great shift, 1 overtime, 2 exclude) with their price and the number held.
 * status_code 0 allows a start; otherwise error_msg says why not.
 */
public class RewardInfoBean extends Entry {

    private int status_code;
    private String error_msg;
    private String times;
    private String fee;
    private int revive_fee;
    private int point_total;
    private int integral_total;
    private List<ProductBean> product;

    public int getStatus_code() {
        return status_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getTimes() {
        return times;
    }

    public String getFee() {
        return fee;
    }

    public int getRevive_fee() {
        return revive_fee;
    }

    public int getPoint_total() {
        return point_total;
    }

    public int getIntegral_total() {
        return integral_total;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductBean extends Entry {

        private int id;
        private int price;
        private int number;

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }
    }
}
