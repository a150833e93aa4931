/*
 * Static facade for sharing to WeChat and QQ. Most entry points return early when
 * ClickGuard.isBlocked reports true. They then call WeiXinUtils directly, go through
 * WeiXinImageLoader to fetch an image first, or delegate to QqShareHelper after a
 * PlatformInstallChecker test. The two dialog methods build a bottom-anchored ShareDialog whose
 * layout follows ShareConfig.nightMode, and they wire the WeChat and QQ buttons to these same
 * paths. The short wrappers near the end only reorder arguments and pick a path.
 */
package service.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import service.share.base.QqShareHelper;
import service.share.base.WeiXinImageLoader;
import service.share.base.WeiXinMiniProgramUtils;
import service.share.base.WeiXinUtils;
import service.share.support.ClickGuard;
import service.share.model.ImageMessage;
import service.share.model.ShareMessage;
import service.share.model.WxMiniProgram;
import service.share.widget.DialogBuilder;
import service.share.widget.ShareDialog;

public class ShareUtil {


    /**
     * 分享图片到微信朋友
     *
     * @param activity
     * @param bitmap
     */
    public static void shareBitmapToWxFriend(Activity activity, Bitmap bitmap) {
        if (ClickGuard.isBlocked()) return;
        // Shares at once with no install check here; WeiXinUtils.shareBitmapToWx runs its own
        // check and shows a toast if WeChat is missing.
        WeiXinUtils.shareBitmapToWx(bitmap, WeiXinUtils.WX_SESSION);
    }

    /**
     * 分享图片的url到微信朋友
     *
     * @param activity
     * @param imageUrl
     */
    public static void shareImageUrlToWxFriend(Activity activity, String imageUrl) {
        if (ClickGuard.isBlocked()) return;
        // Goes through loadUrlToWxFriend, which ends in a WX_SESSION share once the image has
        // downloaded.
        loadUrlToWxFriend(activity, imageUrl);
    }

    /**
     * 分享图片到微信朋友
     *
     * @param activity
     * @param imgData
     */
    public static void shareBytesToWxFriend(Activity activity, byte[] imgData) {
        if (ClickGuard.isBlocked()) return;
        WeiXinUtils.shareBytesToWx(imgData, WeiXinUtils.WX_SESSION);
    }

    /**
     * 分享图片的url到微信朋友圈
     *
     * @param activity
     * @param imageUrl
     */
    public static void shareImageUrlToWxCircle(Activity activity, String imageUrl) {
        if (ClickGuard.isBlocked()) return;
        // Ends in a WX_TIMELINE share, because loadUrlToWxCircle calls the loader named
        // ToWxFriend, whose callback posts to the timeline.
        loadUrlToWxCircle(activity, imageUrl);
    }

    /**
     * 分享链接到微信朋友
     *
     * @param activity  上下文
     * @param title     标题
     * @param content   内容
     * @param imgUrl    图片的url
     * @param linkUrl   跳转的url
     * @param shareInfo 分享文案
     */
    public static void shareLinkToWxFriend(Activity activity, String title, String content, String linkUrl, String imgUrl, String shareInfo) {
        if (ClickGuard.isBlocked()) return;
        // There is no PlatformInstallChecker test here; shareLinkWithThumb instead shows a toast
        // and returns when WeChat is missing.
        ShareMessage model = new ShareMessage();
        model.setSummary(content);
        model.setTitle(title);
        model.setLinkUrl(linkUrl);
        model.setImgUrl(imgUrl);
        // The link is sent only after the thumbnail at imgUrl downloads; if that download fails, a
        // toast appears and nothing is shared.
        WeiXinImageLoader.shareLinkWithThumb(activity, model, WeiXinUtils.WX_SESSION);
    }

    /**
     * 分享本地图片到QQ
     *
     * @param activity
     * @param model
     */
    public static void shareImageToQq(final Activity activity, final ImageMessage model) {
        // Returns silently when PlatformInstallChecker reports QQ missing; this method and the two
        // below skip the ClickGuard check.
        if (!PlatformInstallChecker.isQqInstalled(activity)) return;
        QqShareHelper.shareImageToQq(activity, model);
    }

    /**
     * 分享链接到QQ
     *
     * @param activity
     * @param model
     */
    public static void shareLinkToQq(final Activity activity, final ShareMessage model) {
        if (!PlatformInstallChecker.isQqInstalled(activity)) return;
        QqShareHelper.shareLinkToQq(activity, model);
    }

    /**
     * 分享链接到qq空间
     *
     * @param activity
     * @param model
     */
    public static void shareLinkToQzone(final Activity activity, final ShareMessage model) {
        if (!PlatformInstallChecker.isQqInstalled(activity)) return;
        QqShareHelper.shareLinkToQzone(activity, model);
    }

    /**
     * 分享小程序到微信
     *
     * @param context         context
     * @param wxMiniProgramVo 小程序model
     */
    public static void shareMiniProgramToWx(Context context, WxMiniProgram wxMiniProgramVo) {
        // Has no click guard or install check of its own; WeiXinMiniProgramUtils shows its own
        // toast when WeChat is missing.
        WeiXinMiniProgramUtils.shareMiniProgram(context, wxMiniProgramVo);
    }

    /**
     * 将url的图片分享到朋友圈
     *
     * @param imageUrl
     */
    public static void loadUrlToWxCircle(Activity activity, String imageUrl) {
        // The called loader's name says friend, but its callback shares to WX_TIMELINE, which is
        // what this method needs.
        WeiXinImageLoader.loadImageUrlToWxFriend(activity, imageUrl);
    }

    /**
     * 将url的图片分享到微信朋友
     *
     * @param imageUrl
     */
    public static void loadUrlToWxFriend(Activity activity, String imageUrl) {
        // The naming is crossed the other way too: loadImageUrlToWxCircle shares the downloaded
        // bitmap to WX_SESSION.
        WeiXinImageLoader.loadImageUrlToWxCircle(activity, imageUrl);
    }



    /**
     * 分享链接到微信朋友圈
     *
     * @param activity  上下文
     * @param title     标题
     * @param content   内容
     * @param imgUrl    图片的url
     * @param linkUrl   跳转的url
     * @param shareInfo 分享文案
     */

    public static void shareLinkToWxCircle(Activity activity, String title, String content, String imgUrl, String linkUrl, String shareInfo) {
        // The argument order here is imgUrl then linkUrl, the reverse of shareLinkToWxFriend;
        // swapping them sends the picture URL as the link.
        if (ClickGuard.isBlocked()) return;
        if (!PlatformInstallChecker.isWxInstalled(activity)) return;
        ShareMessage model = new ShareMessage();
        model.setSummary(content);
        model.setTitle(title);
        model.setLinkUrl(linkUrl);
        model.setImgUrl(imgUrl);
        WeiXinImageLoader.shareLinkWithThumb(activity, model, WeiXinUtils.WX_TIMELINE);
    }

    /**
     * Works like shareLinkToWxFriend but adds an install check and uses the imgUrl, linkUrl order
     * of shareLinkToWxCircle.
     */
    public static void shareLinkToWxFriendChecked(Activity activity, String title, String content, String imgUrl, String linkUrl, String shareInfo) {
        if (ClickGuard.isBlocked()) return;
        if (!PlatformInstallChecker.isWxInstalled(activity)) return;
        ShareMessage model = new ShareMessage();
        model.setSummary(content);
        model.setTitle(title);
        model.setLinkUrl(linkUrl);
        model.setImgUrl(imgUrl);
        WeiXinImageLoader.shareLinkWithThumb(activity, model, WeiXinUtils.WX_SESSION);
    }


    public static void showImageShareDialog(Activity activity, String imageUrl) {
        if (ClickGuard.isBlocked()) return;
        // Night mode only swaps the layout, so the view ids used below must exist in both layouts.
        int layoutRes = ShareConfig.nightMode ? R.layout.share_dialog_share_night : R.layout.share_dialog_share_light;
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setGravity(Gravity.BOTTOM);
        // The cast requires DialogBuilder.create to return a ShareDialog; otherwise a
        // ClassCastException is thrown here.
        ShareDialog builder = (ShareDialog) dialogBuilder;
        builder.setLayoutRes(layoutRes);
        builder.setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both WeChat buttons send imageUrl as plain text through shareTextToWx, not as a
                // downloaded image.
                WeiXinUtils.shareTextToWx(imageUrl, WeiXinUtils.WX_TIMELINE);
            }
        });
        builder.setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiXinUtils.shareTextToWx(imageUrl, WeiXinUtils.WX_SESSION);
            }
        });
        builder.setOnClickListener(R.id.qq_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.show();
    }

    public static void shareTextToWxCircle(Activity activity, String string) {
        if (ClickGuard.isBlocked()) return;
        if (!PlatformInstallChecker.isWxInstalled(activity)) return;
        WeiXinUtils.shareTextToWx(string, WeiXinUtils.WX_TIMELINE);
    }

    public static void shareTextToWxFriend(Activity activity, String string) {
        if (ClickGuard.isBlocked()) return;
        if (!PlatformInstallChecker.isWxInstalled(activity)) return;
        WeiXinUtils.shareTextToWx(string, WeiXinUtils.WX_SESSION);
    }

    public static void showLinkShareDialog(Activity activity, String title, String content, String link, String picUrl, String dialogTitle, String dailogTitleDetail, String from) {
        if (ClickGuard.isBlocked()) return;
        // One model is built before the dialog and captured by all three button handlers, so each
        // target gets the same title, summary, link and picture.
        ShareMessage model = new ShareMessage();
        model.setSummary(content);
        model.setTitle(title);
        model.setLinkUrl(link);
        model.setImgUrl(picUrl);

        // A null or empty heading or detail line falls back to fixed default text shown in the
        // dialog.
        if (TextUtils.isEmpty(dialogTitle)) {
            dialogTitle = "请小伙伴一起领取";
        }

        if (TextUtils.isEmpty(dailogTitleDetail)) {
            dailogTitleDetail = "亲爱的同学，分享给好友，请好友一起享受权益吧";
        }
        int layoutRes = ShareConfig.nightMode ? R.layout.share_dialog_share_night : R.layout.share_dialog_share_light;
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setGravity(Gravity.BOTTOM);
        ShareDialog builder = (ShareDialog) dialogBuilder;
        builder.setLayoutRes(layoutRes);
        builder.setText(R.id.share_title_tv, dialogTitle);
        builder.setText(R.id.share_content_tv, dailogTitleDetail);
        builder.setOnClickListener(R.id.wechat_circle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button clicks skip ClickGuard; only the opening of the dialog is guarded.
                WeiXinImageLoader.shareLinkWithThumb(activity, model, WeiXinUtils.WX_TIMELINE);
            }
        });
        builder.setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiXinImageLoader.shareLinkWithThumb(activity, model, WeiXinUtils.WX_SESSION);
            }
        });
        builder.setOnClickListener(R.id.qq_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ uses the same model but goes through the PlatformInstallChecker test in
                // shareLinkToQq, and QqShareHelper rejects the share if the title or link is
                // empty.
                shareLinkToQq(activity, model);
            }
        });
        builder.show();
    }


    /**
     * Opens the share sheet for a link (a course, a teacher, a product page).
     */
    public static void share(Activity activity, String picUrl, String title, String linkUrl, String desc) {
        // Maps desc to the summary and passes nulls for the dialog texts, so the default heading
        // and detail are used.
        showLinkShareDialog(activity, title, desc, linkUrl, picUrl, null, null, null);
    }

    public static void shareWebPage(Activity activity, String title, String linkUrl, String desc, String thumbUrl) {
        // Same as share, with thumbUrl as the picture; only the parameter order differs.
        showLinkShareDialog(activity, title, desc, linkUrl, thumbUrl, null, null, null);
    }

    /**
     * A page's picture (decoded bytes) to a WeChat friend.
     */
    public static void shareImage(Activity activity, byte[] imgData) {
        // Sends the bytes to a WeChat chat (WX_SESSION), not the timeline.
        shareBytesToWxFriend(activity, imgData);
    }

    public static void shareImageUrl(Activity activity, String imageUrl) {
        // Opens the image dialog, whose WeChat buttons share imageUrl as text.
        showImageShareDialog(activity, imageUrl);
    }

    public interface OnShareClickListener {

    }

    public enum ClickType {
        WC,//微信
        WC_CIRCLE,//微信圈
        QQ,//qq
        QZON,//空间
    }

}
