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
    //收银台下单后所选渠道的签名参数
    private String order_info;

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

    /**
     * The signed parameters of the channel the cashier asked for, passed as they are to that
     * channel's SDK.
     */
    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
