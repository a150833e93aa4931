/*
 * Shares an image to WeChat Moments by passing targetUrl as the image address to
 * ShareUtil.shareImageUrlToWxCircle. Apart from the activity, every other argument is unused.
 */
package service.share.strategy.content.image;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;

public class WeChatCircleImageShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        System.out.println("----WCCircleImageShare");
        ShareUtil.shareImageUrlToWxCircle(activity, targetUrl);
    }
}
