/*
 * Platform step for WeChat Moments. It prints the code, resolves the content strategy with
 * StrategyFactory.forWeChatCircle on the same shareType, and lets a new ShareStrategyHandler
 * dispatch every share value to it. For instance, "0" ends in QzoneSimpleShare, which posts only
 * the title as text.
 */
package service.share.strategy.platform;

import android.app.Activity;

import service.share.ShareStrategyHandler;
import service.share.api.ShareStrategy;
import service.share.strategy.StrategyFactory;

public class WeChatCircleShareStrategy implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        System.out.println("----ShareWCCircleStrategeshareType:" + shareType);
        ShareStrategy shareStrategy = StrategyFactory.forWeChatCircle(shareType);
        ShareStrategyHandler shareStrategyHandler = new ShareStrategyHandler(activity, shareStrategy);
        shareStrategyHandler.dispatch(title, summary, imgUrl, targetUrl, dialogTitle, dialogContent, shareThumb, shareType, shareMsg);
    }
}
