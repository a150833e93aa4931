/*
 * Carries payment data for one order. pay_info holds per-channel parameters under the wechat and
 * alipay keys, and product_order holds the order number and fee. Each level is a static nested
 * class that Gson fills from the matching JSON key, so a channel absent from the JSON stays null
 * and callers must check which branch is present before using it. The accessors only read and
 * write the public fields.
 */
package cn.com.alvobex.bayuwen.bean.shop;

import cn.com.alvobex.bayuwen.model.Entry;

public class ShopOrderpayBean extends Entry {

    /**
     * Either field may be null when its key is absent.
     */
    public PayInfoBean pay_info;
    public ProductOrderBean product_order;

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public ProductOrderBean getProduct_order() {
        return product_order;
    }

    public void setPay_info(PayInfoBean pay_info) {
        this.pay_info = pay_info;
    }

    public void setProduct_order(ProductOrderBean product_order) {
        this.product_order = product_order;
    }

    /**
     * wechat and alipay are independent: both, one or neither may be present, and nothing here
     * chooses between them.
     */
    public static class PayInfoBean extends Entry{

        public WechatBean wechat;
        public AlipayBean alipay;

        public WechatBean getWechat() {
            return wechat;
        }

        public AlipayBean getAlipay() {
            return alipay;
        }

        public void setWechat(WechatBean wechat) {
            this.wechat = wechat;
        }

        public void setAlipay(AlipayBean alipay) {
            this.alipay = alipay;
        }

        public static class WechatBean extends Entry{

            /**
             * jsapi and qr are plain strings, while app is a nested object with its own fields, so
             * the three entries have different shapes.
             */
            public String jsapi;
            public AppBean app;
            public String qr;

            public String getJsapi() {
                return jsapi;
            }

            public AppBean getApp() {
                return app;
            }

            public String getQr() {
                return qr;
            }

            public void setJsapi(String jsapi) {
                this.jsapi = jsapi;
            }

            public void setApp(AppBean app) {
                this.app = app;
            }

            public void setQr(String qr) {
                this.qr = qr;
            }

            /**
             * Every field is a String, so a numeric JSON value such as 12345 is kept as the text
             * "12345", exactly as written.
             */
            public static class AppBean extends Entry{

                public String partnerid;
                public String prepayid;
                public String packageValue;
                public String noncestr;
                public String timestamp;
                /**
                 * Kept as received; nothing in this class computes or checks it.
                 */
                public String sign;
                public String appid;

                public String getPartnerid() {
                    return partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public String getPackageValue() {
                    return packageValue;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getSign() {
                    return sign;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                public void setPackageValue(String packageValue) {
                    this.packageValue = packageValue;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }
            }
        }

        /**
         * Holds four strings, each null when its key is absent; the class does not say which one
         * to use.
         */
        public static class AlipayBean extends Entry {

            public String wp;
            public String web;
            public String app;
            public String qr;

            public String getWp() {
                return wp;
            }

            public String getWeb() {
                return web;
            }

            public String getApp() {
                return app;
            }

            public String getQr() {
                return qr;
            }

            public void setWp(String wp) {
                this.wp = wp;
            }

            public void setWeb(String web) {
                this.web = web;
            }

            public void setApp(String app) {
                this.app = app;
            }

            public void setQr(String qr) {
                this.qr = qr;
            }
        }
    }

    /**
     * Both fields are strings, so trade_fee must be parsed before arithmetic; for example, "0.01"
     * becomes 0.01.
     */
    public static class ProductOrderBean extends Entry {

        public String order_num;
        public String trade_fee;

        public String getOrder_num() {
            return order_num;
        }

        public String getTrade_fee() {
            return trade_fee;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setTrade_fee(String trade_fee) {
            this.trade_fee = trade_fee;
        }
    }
}
