package cn.com.alvobex.bayuwen.util;

import cn.com.alvobex.bayuwen.activity.BaseActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page (title, link, description) through the share SDK, as the screens that call
 * this share their other pages.
 */
public class ShareTools {

    public static void doShareWeb(BaseActivity activity, String title, String url, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        new ShareAction(activity).withMedia(web).open();
    }
}
