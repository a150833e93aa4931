/*
 * Wraps a room's name, key and id taken from JSON; only the name can be changed after
 * construction.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DWLiveRoomInfo {

    /**
     * All three keys are required, and a missing one makes getString throw JSONException.
     */
    public DWLiveRoomInfo(JSONObject infoObj) throws JSONException {
        name = infoObj.getString("name");
        key = infoObj.getString("key");
        id = infoObj.getString("id");
    }

    private String name;
    private String key;
    private String id;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
