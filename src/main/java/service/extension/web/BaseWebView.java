package service.extension.web;

import android.content.Context;
import android.util.AttributeSet;

import service.extension.CustomWebView;

/**
 * The WebView of the app's web screens (activities and tabs).
 */
public class BaseWebView extends CustomWebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
