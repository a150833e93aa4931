/*
 * WebView whose constructors all pass the given context through wrapContext before reaching the
 * WebView constructor.
 */
package service.extension;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(wrapContext(context));
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context), attrs, defStyleAttr);
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists. On API 21
     * and 22 only, it returns a context built from a fresh empty Configuration; other levels use
     * the caller's context unchanged.
     */
    private static Context wrapContext(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context;
    }
}
