/*
 * Shares a link to a WeChat friend through ShareUtil.shareLinkToWxFriendChecked. It forwards
 * title, summary, image address, target link and shareThumb, and drops the dialog texts, shareType
 * and shareMsg.
 */
package service.share.strategy.content.link;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;

public class QZoneTextShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        ShareUtil.shareLinkToWxFriendChecked(activity, title, summary, imgUrl, targetUrl, shareThumb);
    }
}
