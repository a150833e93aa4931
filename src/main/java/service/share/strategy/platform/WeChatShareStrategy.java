/*
 * Platform step for WeChat friends. It prints the code, resolves the content strategy with
 * StrategyFactory.forWeChat on the same shareType, and has a new ShareStrategyHandler dispatch all
 * share values to it. For example, "2" ends in QZoneTextShare, which sends a link to a WeChat
 * friend.
 */
package service.share.strategy.platform;

import android.app.Activity;

import service.share.ShareStrategyHandler;
import service.share.api.ShareStrategy;
import service.share.strategy.StrategyFactory;

public class WeChatShareStrategy implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        System.out.println("----ShareWCStratege shareType:" + shareType);
        ShareStrategy shareStrategy = StrategyFactory.forWeChat(shareType);
        ShareStrategyHandler shareStrategyHandler = new ShareStrategyHandler(activity, shareStrategy);
        shareStrategyHandler.dispatch(title, summary, imgUrl, targetUrl, dialogTitle, dialogContent, shareThumb, shareType, shareMsg);
    }
}
