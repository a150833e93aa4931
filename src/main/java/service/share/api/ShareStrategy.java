package service.share.api;

import android.app.Activity;

/**
 * One way of sharing (a platform, or a kind of content for a platform).
 */
public interface ShareStrategy {

    void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle,
               String dialogContent, String shareThumb, String shareType, String shareMsg);
}
