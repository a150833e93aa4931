/*
 * Shares plain text to a WeChat friend. After a debug print, only the title goes to
 * ShareUtil.shareTextToWxFriend, and every other text, link and image argument is ignored.
 */
package service.share.strategy.content.message;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;

public class WeChatMsgShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        System.out.println("----WCMsgShare");
        ShareUtil.shareTextToWxFriend(activity, title);
    }

}
