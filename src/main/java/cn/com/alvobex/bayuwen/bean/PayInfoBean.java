/*
 * Pairs an AliPayBean under alipay and a WxPayBean under wechat, both public with accessors;
 * either stays null unless set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class PayInfoBean extends Entry {

    public AliPayBean alipay;
    public WxPayBean wechat;

    public AliPayBean getAlipay() {
        return alipay;
    }

    public void setAlipay(AliPayBean alipay) {
        this.alipay = alipay;
    }

    public WxPayBean getWechat() {
        return wechat;
    }

    public void setWechat(WxPayBean wechat) {
        this.wechat = wechat;
    }

}
