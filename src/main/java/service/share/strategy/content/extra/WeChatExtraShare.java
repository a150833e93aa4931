package service.share.strategy.content.extra;

import android.app.Activity;

import service.share.ShareUtil;
import service.share.api.ShareStrategy;
import service.share.model.WxMiniProgram;

/**
 * Shares the page as a WeChat mini program card: the target URL is the fallback web page, the
 * dialog title and content name the mini program (its original id and page path).
 */
public class WeChatExtraShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        WxMiniProgram miniProgram = new WxMiniProgram();
        miniProgram.title = title;
        miniProgram.description = summary;
        miniProgram.webUrl = targetUrl;
        miniProgram.wxMiniProgramUserName = dialogTitle;
        miniProgram.wxMiniProgramPath = dialogContent;
        ShareUtil.shareMiniProgramToWx(activity, miniProgram);
    }
}
