package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for the CC live SDK's document web view (the SDK is not available): a WebView that the
 * replay code loads the document page into and draws on with JavaScript. Fit-to-width shows the
 * whole page width in the view.
 */
public class DocWebView extends WebView {

    public DocWebView(Context context) {
        super(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDocFitWidth(boolean fitWidth) {
        getSettings().setUseWideViewPort(fitWidth);
        getSettings().setLoadWithOverviewMode(fitWidth);
    }
}
