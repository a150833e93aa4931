/*
 * Shares plain text to WeChat Moments. Only the title is passed to ShareUtil.shareTextToWxCircle;
 * summary, links and images are ignored.
 */
package service.share.strategy.content.message;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;

public class QzoneSimpleShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        ShareUtil.shareTextToWxCircle(activity, title);
    }

}
