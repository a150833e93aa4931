/*
 * Stores nothing; the constructor reads liveStartTime and liveDuration and discards both values.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfo2 {

    public LiveInfo2(JSONObject jsonObject) throws JSONException {
        // 只校验字段存在，缺失时抛出异常
        jsonObject.getString("liveStartTime");
        jsonObject.getInt("liveDuration");
    }
}
