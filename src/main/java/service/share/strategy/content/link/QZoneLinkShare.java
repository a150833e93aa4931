/*
 * Shares a link card to QZone. Title, summary, target link and image address are copied into a
 * fresh ShareMessage, which goes to ShareUtil.shareLinkToQzone.
 */
package service.share.strategy.content.link;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;
import service.share.model.ShareMessage;

public class QZoneLinkShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        // targetUrl becomes the link the card opens, while imgUrl supplies only its picture.
        shareMessage.setLinkUrl(targetUrl);
        shareMessage.setImgUrl(imgUrl);
        ShareUtil.shareLinkToQzone(activity, shareMessage);
    }
}
