/*
 * Keeps one lazily created holder around an IWXAPI and reports isWXAppInstalled from it.
 */
package com.alvobex.passport.wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxApiHolder {

    private static IWXAPI api;
    private static volatile WxApiHolder instance = null;

    public WxApiHolder(IWXAPI iwxapi) { WxApiHolder.api = iwxapi; }

    /**
     * Uses double-checked locking on the volatile field; once the instance exists, the argument
     * passed to later calls is ignored.
     */
    public static WxApiHolder getInstance(IWXAPI iwxapi) {
        if (null == instance) {
            synchronized (WxApiHolder.class) {
                if (null == instance) {
                    instance = new WxApiHolder(iwxapi);
                }
            }
        }
        return instance;
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }
}
