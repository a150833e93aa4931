/*
 * Shares a single image to QQ by wrapping an address in an ImageMessage and handing it to
 * ShareUtil.shareImageToQq.
 */
package service.share.strategy.content.image;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;
import service.share.model.ImageMessage;

public class QqImageShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        ImageMessage imageMessage = new ImageMessage();
        // The image address is taken from targetUrl. imgUrl and every text argument are ignored.
        imageMessage.setImgUrl(targetUrl);
        ShareUtil.shareImageToQq(activity, imageMessage);
    }
}
