/*
 * Forces landscape, then reuses the normal web page's setup unchanged.
 */
package cn.com.alvobex.bayuwen.base.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The "/webview/normal" page in landscape, reached through "/webview/horizontal/normal".
 */
@Route(path = "/webview/horizontal/normal")
public class HorizontalWebActivity extends NormalWebActivity {

    @Override
    protected void initViews(Intent intent) {
        // Requested before super.initViews so the parent sets up the page with landscape already
        // asked for.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.initViews(intent);
    }
}
