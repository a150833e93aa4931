/*
 * WeChat payment credential model with three separate forms: an app credential object, a jsapi
 * string and a QR string. Each is independent and null until set, so a reader checks the one it
 * uses.
 */
package business.mine.data.model;

import service.net.model.BaseModel;

/**
 *微信支付凭据实体类：
 */
public class WxPayEntity extends BaseModel<WxPayEntity> {

    //app支付凭据
    private WxPayAppEntity app;
    //jsapi支付凭据
    private String jsapi;
    //二维码支付凭据
    private String qr;

    public WxPayAppEntity getApp() {
        return app;
    }

    public String getJsapi() {
        return jsapi;
    }

    public String getQr() {
        return qr;
    }

    public void setApp(WxPayAppEntity app) {
        this.app = app;
    }

    public void setJsapi(String jsapi) {
        this.jsapi = jsapi;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}
