/*
 * Parses a document JSON object into its id and a SparseArray of pages keyed by each page's own
 * pageIndex, not by its position in the array.
 */
package com.bokecc.sdk.mobile.live.model;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document {
    private String docId;
    private SparseArray<Page> pages;

    public String getDocId() {
        return docId;
    }


    /**
     * The keys mode, docTotalPage and pages are required and throw JSONException when missing;
     * docId, docName and iconSrc use optString, so their absence does not throw.
     */
    public Document(JSONObject document) throws JSONException {
        this.docId = document.optString("docId");
        String docName = document.optString("docName");
        int mode = document.getInt("mode");
        int docTotalPage = document.getInt("docTotalPage");
        String iconSrc = document.optString("iconSrc");
        this.pages = new SparseArray<>();
        JSONArray pagesArray = document.getJSONArray("pages");
        for (int i = 0; i < pagesArray.length(); i++) {
            JSONObject obj = pagesArray.getJSONObject(i);
            Page page = new Page(obj);
            // If two pages share a pageIndex, put overwrites the entry, so the later page in the
            // array wins.
            pages.put(page.getPageIndex(), page);
        }
    }

    public class Page {
        private int pageIndex;

        public int getPageIndex() {
            return pageIndex;
        }

        /**
         * Only pageIndex is required for a page; title and src are read with optString.
         */
        public Page(JSONObject page) throws JSONException {
            this.pageIndex = page.getInt("pageIndex");
            String title = page.optString("title");
            String src = page.optString("src");
        }
    }
}
