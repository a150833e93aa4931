/*
 * Shares an image to a WeChat friend by passing targetUrl, used as the image address, to
 * ShareUtil.shareImageUrlToWxFriend. The remaining arguments are ignored.
 */
package service.share.strategy.content.image;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;

public class WeChatImageShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        ShareUtil.shareImageUrlToWxFriend(activity, targetUrl);
    }
}
