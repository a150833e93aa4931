/*
 * Downloads an image with Glide as a Bitmap and, once it arrives, hands it to WeiXinUtils for a
 * WeChat share. Each public method first checks that WeChat is installed and shows a toast
 * otherwise. A failed download shows a toast and shares nothing. Requests are tied to the given
 * activity through Glide.with, so they follow its lifecycle.
 */
package service.share.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import service.share.R;
import service.share.ThirdPartyShareApi;
import service.share.support.ShareToast;
import service.share.model.ShareMessage;

public final class WeiXinImageLoader {
    /**
     * 检查微信是否安装
     * @return
     */
    private static boolean isWxInstalled() {
        // Asks the WeChat client first, and only on a negative answer scans all installed packages
        // for the WeChat package name, ignoring case. This needs ThirdPartyShareApi.init to have
        // run, since getWxApi returns null before that.
        if(ThirdPartyShareApi.getInstance().getWxApi().isWXAppInstalled()){return true;}
        PackageManager mPackageManager = App.getInstance().app.getPackageManager();
        // Flag 0 requests basic package info, which is enough to read packageName.
        List<PackageInfo> mPackageInfos = mPackageManager.getInstalledPackages(0);
        if(mPackageInfos != null){
            for(int i = 0;i <mPackageInfos.size();i++){
                String packname = mPackageInfos.get(i).packageName;
                if(packname.equalsIgnoreCase("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 加载url的图片并分享到朋友圈
     * @param context activity
     * @param resUrl url
     */
    public static void loadImageUrlToWxFriend(Activity context, final String resUrl) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        // The share happens inside onResourceReady, so nothing is sent until decoding finishes;
        // the caller returns immediately.
        Glide.with(context)
            .asBitmap()
            .load(resUrl)
            .error(R.drawable.share_network_error_new_img)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Glide hands the error drawable to this method, but the target ignores it;
                    // the user only sees this toast.
                    ToastUtils.t("分享失败，稍后再试");
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Despite this method's name, the bitmap goes to the timeline;
                    // ShareUtil.loadUrlToWxCircle relies on that.
                    WeiXinUtils.shareBitmapToWx(resource, WeiXinUtils.WX_TIMELINE);
                }
            });
    }

    /**
     * 加载url的图片并分享到微信朋友
     * @param context activity
     * @param resUrl url
     */
    public static void loadImageUrlToWxCircle(Activity context, final String resUrl) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        Glide.with(context)
            .asBitmap()
            .load(resUrl)
            .error(R.drawable.share_network_error_new_img)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ToastUtils.t("分享失败，稍后再试");
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Sends to a WeChat chat; ShareUtil.loadUrlToWxFriend relies on this crossed
                    // naming.
                    WeiXinUtils.shareBitmapToWx(resource, WeiXinUtils.WX_SESSION);
                }
            });
    }

    /**
     * shareLinkWithThumb
     * @param context activity
     * @param shareMessage shareMessage
     * @param wxType WX_SESSION、WX_TIMELINE
     */
    public static void shareLinkWithThumb(Activity context, final ShareMessage shareMessage, @WeiXinUtils.WxType final int wxType) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        // The thumbnail at shareMessage.imgUrl must load before the link is shared; if it fails to
        // load, the share is dropped after the toast.
        Glide.with(context)
            .asBitmap()
            .load(shareMessage.imgUrl)
            .error(R.drawable.share_network_error_new_img)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    ToastUtils.t("分享失败，稍后再试");
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // wxType passes straight through, and WeiXinUtils maps any value other than
                    // the two constants to favourites. The bitmap is recycled there after scaling,
                    // unless scaling returned the same object.
                    WeiXinUtils.shareWebpageToWx(shareMessage.linkUrl, shareMessage.title, shareMessage.summary, resource, wxType);
                }
            });
    }

}
