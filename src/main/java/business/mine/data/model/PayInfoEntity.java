package business.mine.data.model;

import service.net.model.BaseModel;

/**
 *支付凭据数据实体类：
 */
public class PayInfoEntity extends BaseModel<PayInfoEntity> {

    //alipay支付凭据实体类
    private AliPayEntity alipay;
    //微信支付凭据实体类
    private WxPayEntity wechat;

    /**
     * Each getter returns null unless that channel's credential was set.
     */
    public AliPayEntity getAlipay() {
        return alipay;
    }

    public WxPayEntity getWechat() {
        return wechat;
    }

    public void setAlipay(AliPayEntity alipay) {
        this.alipay = alipay;
    }

    public void setWechat(WxPayEntity wechat) {
        this.wechat = wechat;
    }
}
