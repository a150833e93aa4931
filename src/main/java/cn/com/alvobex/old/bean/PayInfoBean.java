/*
 * Holds one AliPayBean and one WxPayBean side by side; either may be null if only the other was
 * set.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.bean.AliPayBean;

import cn.com.alvobex.bayuwen.model.Entry;

public class PayInfoBean extends Entry {

    /**
     * This type comes from the bayuwen bean package, while WxPayBean sits in this package.
     */
    private AliPayBean alipay;
    private WxPayBean wechat;

    public AliPayBean getAlipay() {
        return alipay;
    }

    public WxPayBean getWechat() {
        return wechat;
    }

    public void setAlipay(AliPayBean alipay) {
        this.alipay = alipay;
    }

    public void setWechat(WxPayBean wechat) {
        this.wechat = wechat;
    }

}
