/*
 * Holds a WxPayAppEntity in app and two strings, qr and jsapi, each public with accessors and null
 * until set. The class only stores what it is given.
 */
package cn.com.alvobex.bayuwen.bean;

import business.mine.data.model.WxPayAppEntity;

import cn.com.alvobex.bayuwen.model.Entry;

public class WxPayBean extends Entry {
    public WxPayAppEntity app;
    public String qr;
    public String jsapi;

    public WxPayAppEntity getApp() {
        return app;
    }

    public void setApp(WxPayAppEntity app) {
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
