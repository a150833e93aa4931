/*
 * Holds three alternative strings, wap, app and qr, each stored and returned unchanged by its
 * accessor. Any of them may be null when it has not been set.
 */
package cn.com.alvobex.bayuwen.bean;

import cn.com.alvobex.bayuwen.model.Entry;

public class AliPayBean extends Entry{

    public String wap;
    public String app;
    public String qr;

    public String getWap() {
        return wap;
    }

    public String getApp() {
        return app;
    }

    public String getQr() {
        return qr;
    }

    public void setWap(String wap) {
        this.wap = wap;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }
}
