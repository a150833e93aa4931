package common.base.app.lib.util;

import android.content.Context;

import cn.com.alvobex.old.util.ScanResultOpener;

/**
 * The bayuwen screens' names for ScanResultOpener: opens a link through the app's router.
 */
public class LinkUtil extends ScanResultOpener {

    public static void openLink(Context context, String link) {
        open(context, link);
    }
}
