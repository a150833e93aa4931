/*
 * Parses a class-info JSON object and keeps only the chat, document and Q&A view settings, which
 * are exposed through read-only getters.
 */
package com.bokecc.sdk.mobile.live.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DWLiveClassInfo {

    private String chatView;
    private String pdfView;
    private String qaView;

    /**
     * Each of the six keys read here must be present, otherwise getString throws JSONException out
     * of the constructor.
     */
    public DWLiveClassInfo(JSONObject jsonObject) throws JSONException {
        String classId = jsonObject.getString("type");
        String className = jsonObject.getString("name");
        String classDesc = jsonObject.getString("desc");
        pdfView = jsonObject.getString("pdfView");
        chatView = jsonObject.getString("chatView");
        qaView = jsonObject.getString("qaView");
    }

    public String getChatView() {
        return chatView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getQaView() {
        return qaView;
    }
}
