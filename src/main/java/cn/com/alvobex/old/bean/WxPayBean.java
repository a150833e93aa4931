/*
 * Carries payment data in three forms: a nested WxPayAppBean under app, and two plain strings,
 * jsapi and qr. Each has a plain getter and setter and no checks.
 */
package cn.com.alvobex.old.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class WxPayBean extends Entry {

    private WxPayAppBean app;
    private String jsapi;
    private String qr;

    public WxPayAppBean getApp() {
        return app;
    }

    public String getJsapi() {
        return jsapi;
    }

    public String getQr() {
        return qr;
    }

    public void setApp(WxPayAppBean app) {
        this.app = app;
    }

    public void setJsapi(String jsapi) {
        this.jsapi = jsapi;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}
