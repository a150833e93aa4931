/*
 * Builds a live-room status snapshot from JSON, covering id, name and desc plus the delay,
 * multi-quality and document display-mode settings. Everything is read once in the constructor and
 * exposed through getters.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DWLiveStatus {
    private String id;
    private String name;
    private String desc;
    private int delayTime;
    private int multiQuality;
    private int documentDisplayMode;

    /**
     * The keys id, name, desc, barrage and playPass are required and throw JSONException when
     * absent; every other key is optional and guarded by has().
     */
    public DWLiveStatus(JSONObject infoObj) throws JSONException {
        id = infoObj.getString("id");
        name = infoObj.getString("name");
        desc = infoObj.getString("desc");
        String isOpenChat = infoObj.getString("barrage");
        String playPass = infoObj.getString("playPass");
        if (infoObj.has("dvr")) {
            int dvr = infoObj.getInt("dvr");
        }
        // Without delayTime the field keeps Java's default of 0.
        if (infoObj.has("delayTime")) {
            delayTime = infoObj.getInt("delayTime");
        }
        if (infoObj.has("multiQuality")) {
            multiQuality = infoObj.getInt("multiQuality");
        } else {
            multiQuality = 0;
        }

        // A missing documentDisplayMode defaults to 1, not 0, so getDocumentDisplayMode returns 1
        // for an object that lacks the key.
        if (infoObj.has("documentDisplayMode")) {
            documentDisplayMode = infoObj.getInt("documentDisplayMode");
        } else {
            documentDisplayMode = 1;
        }
        if (infoObj.has("isBan")) {
            int isBan = infoObj.getInt("isBan");
        }
        if (infoObj.has("showUserCount")) {
            int showUserCount = infoObj.getInt("showUserCount");
        }
    }

    public void setDisplayMode(int displayMode){

    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getDocumentDisplayMode() {
        return documentDisplayMode;
    }

    public String getId() {
        return id;
    }

    public int getMultiQuality() {
        return multiQuality;
    }

    public String getName() {
        return name;
    }
}
