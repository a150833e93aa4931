/*
 * Builds the same ShareMessage as QqLinkShare, with targetUrl as the link and imgUrl as the
 * picture, and sends it with ShareUtil.shareLinkToQq. StrategyFactory.forQq picks this strategy
 * for code "0".
 */
package service.share.strategy.content.message;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;
import service.share.model.ShareMessage;

public class QzoneArticleShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        ShareMessage shareMessage = new ShareMessage();
        shareMessage.setSummary(summary);
        shareMessage.setTitle(title);
        shareMessage.setLinkUrl(targetUrl);
        shareMessage.setImgUrl(imgUrl);
        ShareUtil.shareLinkToQq(activity,shareMessage);
    }
}
