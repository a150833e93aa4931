/*
 * Plain mutable holder for a document's id, URL, name, type, page title and subtitle; every field
 * starts null and is returned as set, with no checks in the setters.
 */
package com.bokecc.sdk.mobile.live.replay.model;

/**
 * Setters store null or empty strings as given, so callers must check the getters' results
 * themselves.
 */
public class DocInfo {
    private String docId;
    private String url;
    private String docName;
    private String docType;
    private String pageTitle;
    private String subtitle;

    public String getDocName() {
        return docName;
    }

    public String getDocType() {
        return docType;
    }

    public String getUrl() {
        return url;
    }

    public String getDocId() {
        return docId;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
