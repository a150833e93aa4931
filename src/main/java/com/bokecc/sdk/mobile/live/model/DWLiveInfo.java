/*
 * Reads the optional mobile-device-type and resolution entries from a live-info JSON object; a
 * value of the wrong type is printed as a stack trace instead of being thrown.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DWLiveInfo {

    private String mobileDeviceTypeKey = "isMobileDeviceType";// 是否是移动端设备
    private String resolutionKey = "resolution";// 分辨率

    public DWLiveInfo(JSONObject dwLiveInfo) {
        try {
            // Each read is guarded by has(), so a missing key is skipped without error.
            if (dwLiveInfo.has("isMobileDeviceType")) {
                dwLiveInfo.getBoolean(mobileDeviceTypeKey);
            }
            if (dwLiveInfo.has(resolutionKey)) {
                dwLiveInfo.getString(resolutionKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
