/*
 * Entry points for sharing an image, raw bytes, text or a link from a BaseActivity, each
 * forwarding to ShareUtil. Link and thumbnail addresses first pass through ensureHttpPrefix so
 * they carry a scheme.
 */
package cn.com.alvobex.old.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.alvobex.old.activity.BaseActivity;

import java.net.MalformedURLException;
import java.net.URL;

import service.share.ShareUtil;

public class ShareHelper {

    public static void shareImage(BaseActivity context, Bitmap bitmap) {
        ShareUtil.shareBitmapToWxFriend(context, bitmap);
    }

    public static void shareBytes(BaseActivity context, byte[] bytes){
        ShareUtil.shareImage(context, bytes);
    }

    public static void shareLink(BaseActivity context, String url) {
        url = ensureHttpPrefix(url);
        ShareUtil.shareImageUrl(context, url);
    }

    public static void shareText(BaseActivity context, String text) {
        ShareUtil.shareTextToWxFriend(context, text);
    }

    public static void shareLinkWithTitle(BaseActivity context, String title, String url, String desc, String thumb){
        url = ensureHttpPrefix(url);
        thumb = ensureHttpPrefix(thumb);
        // shareLinkWithTitle and shareLinkWithThumb make the same call and differ only in
        // parameter order; the trailing "", "" and "1" are passed as fixed values.
        ShareUtil.showLinkShareDialog(context, title, desc, url, thumb, "" , "", "1");
    }

    public static void shareLinkWithThumb(BaseActivity context, String thumb, String title, String url, String desc) {
        url = ensureHttpPrefix(url);
        thumb = ensureHttpPrefix(thumb);
        ShareUtil.showLinkShareDialog(context, title, desc, url, thumb, "" , "", "1");
    }


    /**
     * 确保http/https 协议开头
     */
    public static String ensureHttpPrefix(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                if (url.startsWith("//")) {
                    url = "http:" + url;
                } else {
                    url = "http://" + url;
                }
            }
        }
        return url;
    }
}
