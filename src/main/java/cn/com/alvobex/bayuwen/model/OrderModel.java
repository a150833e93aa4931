/*
 * Holds the result of placing an order, plus a nested price breakdown. Outer fields have getters
 * and setters that store values unchanged, with trade_fee as an int in fen and wechat and alipay
 * holding the two payment credential beans. Both classes implement Serializable, so serializing an
 * order with a non-null wechat or alipay also needs those bean types to be serializable.
 */
package cn.com.alvobex.bayuwen.model;

import cn.com.alvobex.bayuwen.bean.AliPayBean;
import cn.com.alvobex.bayuwen.bean.WxPayBean;
import java.io.Serializable;

/**
 * 下单结果：trade_fee 为还需支付的金额（分），为 0 时已用余额付清；wechat、alipay 为微信、支付宝支付凭据，success_page 为支付后打开的页面
 */
public class OrderModel extends Entry implements Serializable {

    private String bill_no;
    private String bill_title;
    /**
     * An int in fen: 12.50 yuan is held as 1250.
     */
    private int trade_fee;
    private String success_page;
    private WxPayBean wechat;
    private AliPayBean alipay;

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public String getBill_title() {
        return bill_title;
    }

    public void setBill_title(String bill_title) {
        this.bill_title = bill_title;
    }

    public int getTrade_fee() {
        return trade_fee;
    }

    public void setTrade_fee(int trade_fee) {
        this.trade_fee = trade_fee;
    }

    public String getSuccess_page() {
        return success_page;
    }

    public void setSuccess_page(String success_page) {
        this.success_page = success_page;
    }

    public WxPayBean getWechat() {
        return wechat;
    }

    public void setWechat(WxPayBean wechat) {
        this.wechat = wechat;
    }

    public AliPayBean getAlipay() {
        return alipay;
    }

    public void setAlipay(AliPayBean alipay) {
        this.alipay = alipay;
    }

    /**
     * How an order's price is made up, all in fen: the original price, the discounts (limited-time,
     * coupon, promotion, group buy), the part paid from the account's assets, and the amount left to
     * pay. PayDetailDialog shows it.
     */
    public static class OrderDetailModel implements Serializable {
        /**
         * Every amount in this class is an int in fen, e.g. 99.90 yuan as 9990; there are no
         * setters, so values are set outside these methods.
         */
        private int originPrice;
        private int limitDiscount;
        private int couponDiscount;
        private int promotionDiscount;
        private int groupBuyDiscount;
        private int assets;
        /**
         * Returned as stored; the class does no arithmetic and does not derive amount from the
         * price, discounts or assets.
         */
        private int amount;

        public int getOriginPrice() {
            return originPrice;
        }

        public int getLimitDiscount() {
            return limitDiscount;
        }

        public int getCouponDiscount() {
            return couponDiscount;
        }

        public int getPromotionDiscount() {
            return promotionDiscount;
        }

        public int getGroupBuyDiscount() {
            return groupBuyDiscount;
        }

        public int getAssets() {
            return assets;
        }

        public int getAmount() {
            return amount;
        }
    }
}
