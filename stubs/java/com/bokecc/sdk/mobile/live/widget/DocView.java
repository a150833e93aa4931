package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the CC live SDK's document area (the SDK is not available): it holds the page
 * picture and the web view that the document page is loaded into, and hands its touches to the
 * screen's listener.
 */
public class DocView extends FrameLayout {

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private TouchEventListener listener;
    private DocImageView imageView;
    private DocWebView webView;

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new DocImageView(context);
        webView = new DocWebView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DocImageView getImageView() {
        return imageView;
    }

    public DocWebView getWebView() {
        return webView;
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
}
