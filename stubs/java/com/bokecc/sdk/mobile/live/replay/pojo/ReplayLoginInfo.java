/*
 * Holds a replay's login fields; params() lists them in a fixed order under lowercase keys, and
 * unset fields stay null, which createQueryString skips.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Stand-in for the CC live SDK's login parameters of a replay (the SDK is not available).
 */
public class ReplayLoginInfo {

    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private String viewerName;
    private String viewerToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setViewerName(String viewerName) {
        this.viewerName = viewerName;
    }

    public void setViewerToken(String viewerToken) {
        this.viewerToken = viewerToken;
    }

    /** The login's query parameters, under the names the replay service reads. */
    public java.util.Map<String, String> params() {
        java.util.Map<String, String> params = new java.util.LinkedHashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        params.put("recordid", recordId);
        params.put("viewername", viewerName);
        params.put("viewertoken", viewerToken);
        return params;
    }
}
