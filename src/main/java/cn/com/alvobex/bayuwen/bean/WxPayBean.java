package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class WxPayBean extends Entry {
    /**
     * app is a nested object that is null when never set. qr and jsapi are plain Strings.
     */
    public WxPayAppBean app;
    public String qr;
    public String jsapi;

    public WxPayAppBean getApp() {
        return app;
    }

    public void setApp(WxPayAppBean app) {
        this.app = app;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getJsapi() {
        return jsapi;
    }

    public void setJsapi(String jsapi) {
        this.jsapi = jsapi;
    }
}
