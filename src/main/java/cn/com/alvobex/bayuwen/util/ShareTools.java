package cn.com.alvobex.bayuwen.util;

import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.util.ShareHelper;

/**
 * Shares a web page (title, link, description) through ShareHelper.
 */
public class ShareTools {

    public static void doShareWeb(BaseActivity activity, String title, String url, String desc) {
        ShareHelper.shareLinkWithTitle(activity, title, url, desc, null);
    }
}
