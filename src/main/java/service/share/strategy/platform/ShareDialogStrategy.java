/*
 * Shows a bottom-anchored share sheet whose three buttons forward the share values to a content
 * strategy for WeChat Moments, WeChat friends or QQ. The theme comes from ShareConfig, and the
 * texts come from the arguments or fixed defaults. Nothing is shared until a button is tapped. At
 * tap time StrategyFactory picks the strategy from the same shareType code.
 */
package service.share.strategy.platform;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import service.share.R;
import service.share.ShareConfig;
import service.share.ShareStrategyHandler;
import service.share.api.ShareStrategy;
import service.share.strategy.StrategyFactory;
import service.share.support.ClickGuard;
import service.share.widget.DialogBuilder;
import service.share.widget.ShareDialog;

public class ShareDialogStrategy implements ShareStrategy {

    /**
     * The parameters are final because the anonymous click listeners below capture them. Each tap
     * resolves its strategy again from the captured shareType.
     */
    @Override
    public void share(final Activity activity, final String title, final String summary, final String imgUrl, final String targetUrl, final String dialogTitle, final String dialogContent, final String shareThumb, final String shareType, final String shareMsg) {

        // When ClickGuard.isFastClick reports true, the method returns before any dialog is built.
        if(ClickGuard.isFastClick()){
            return ;
        }

        // ShareConfig.nightMode is read when the sheet is built and picks the night or light
        // layout.
        int layoutId = ShareConfig.nightMode ? R.layout.share_dialog_share_night : R.layout.share_dialog_share_light;
        // A null or empty dialogTitle falls back to a fixed Chinese prompt. The raw dialogTitle,
        // not titleText, is still what gets forwarded on tap.
        String titleText = TextUtils.isEmpty(dialogTitle) ? "请小伙伴一起领取" : dialogTitle;
        // The default content is used whenever no dialog content was given.
        String contentText = TextUtils.isEmpty(dialogContent) ? "亲爱的同学，分享给好友，请好友一起享受权益吧" : dialogContent;

        DialogBuilder builder = DialogBuilder.create(activity);
        builder.setGravity(Gravity.BOTTOM);
        // The cast needs DialogBuilder.create to return a ShareDialog; any other type throws
        // ClassCastException here.
        ShareDialog dialog = (ShareDialog) builder;
        dialog.setContentLayout(layoutId);
        dialog.setEnabled(ShareConfig.enabled);
        dialog.setText(R.id.share_title_tv, titleText);
        dialog.setText(R.id.share_content_tv, contentText);
        // WeChat Moments button. For example, shareType "1" resolves through forWeChatCircle to
        // WeChatCircleImageShare, which shares targetUrl as an image.
        dialog.setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareStrategy shareStrategy = StrategyFactory.forWeChatCircle(shareType);
                ShareStrategyHandler shareStrategyHandler = new ShareStrategyHandler(activity, shareStrategy);
                shareStrategyHandler.dispatch(title, summary, imgUrl, targetUrl, dialogTitle, dialogContent, shareThumb, shareType, shareMsg);
            }
        });
        // WeChat friend button, resolved through forWeChat. For example, "0" gives WeChatMsgShare,
        // which sends only the title as text.
        dialog.setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareStrategy shareStrategy = StrategyFactory.forWeChat(shareType);
                ShareStrategyHandler shareStrategyHandler = new ShareStrategyHandler(activity, shareStrategy);
                shareStrategyHandler.dispatch(title, summary, imgUrl, targetUrl, dialogTitle, dialogContent, shareThumb, shareType, shareMsg);
            }
        });
        // QQ button, resolved through forQq. For example, a null or empty shareType yields
        // QqLinkShare, which shares targetUrl as a link card.
        dialog.setOnClickListener(R.id.qq_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareStrategy shareStrategy = StrategyFactory.forQq(shareType);
                ShareStrategyHandler shareStrategyHandler = new ShareStrategyHandler(activity, shareStrategy);
                shareStrategyHandler.dispatch(title, summary, imgUrl, targetUrl, dialogTitle, dialogContent, shareThumb, shareType, shareMsg);
            }
        });

        // Every text and listener is set before show, so the sheet is complete when it appears.
        dialog.show();

    }

}
