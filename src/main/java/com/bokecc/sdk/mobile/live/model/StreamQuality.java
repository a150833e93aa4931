/*
 * Describes one playable stream quality parsed from JSON (app, desc and suffix) and maps the desc
 * codes to Chinese display labels.
 */
package com.bokecc.sdk.mobile.live.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StreamQuality {

    /**
     * response param name:“app”, type:String 流名称
     */
    String app;

    /**
     * response param name:“desc”, type:String 清晰度描述 分别有原画(res_quality_original)，高清(res_quality_normal)，流畅(res_quality_low)
     */
    String desc;

    /**
     * response param name:“suffix”, type:String 清晰度后缀
     */
    String suffix;

    /**
     * All three keys are required, and a missing one throws JSONException.
     */
    public StreamQuality(JSONObject jsonObject) throws JSONException {
        this.app = jsonObject.getString("app");
        this.desc = jsonObject.getString("desc");
        this.suffix = jsonObject.getString("suffix");
    }

    public String getApp() {
        return app;
    }

    /**
     * 清晰度描述 分别有 原画，高清，流畅
     *
     * @return desc
     */
    public String getDescription() {
        // Matching ignores case, so "RES_QUALITY_LOW" gives 流畅; any other desc, including an empty
        // or null one, is returned unchanged.
        if (!TextUtils.isEmpty(desc)&& desc.equalsIgnoreCase("res_quality_original")){
            return "原画";
        }else if (!TextUtils.isEmpty(desc)&& desc.equalsIgnoreCase("res_quality_normal")){
            return "高清";
        }else if (!TextUtils.isEmpty(desc)&& desc.equalsIgnoreCase("res_quality_low")){
            return "流畅";
        }
        return desc;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Gives the raw desc code, not the label from getDescription.
     */
    @Override
    public String toString() {
        return desc;
    }
}
