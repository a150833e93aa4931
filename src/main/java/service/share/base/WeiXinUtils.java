/*
 * Builds SendMessageToWX requests for bitmaps, raw image bytes, text and web pages, and sends them
 * through the IWXAPI held by ThirdPartyShareApi. Every share method first checks that WeChat is
 * installed and shows a toast instead of sending when it is not. Each method maps the scene
 * argument the same way: WX_SESSION to a chat, WX_TIMELINE to the timeline, and anything else to
 * favourites.
 */
package service.share.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import component.toolkit.utils.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import service.share.ThirdPartyShareApi;
import service.share.BitmapUtils;
import service.share.support.ShareToast;

public final class WeiXinUtils {
    public static final int WX_SESSION = 1;
    public static final int WX_TIMELINE = 2;

    /**
     * Source retention means the IntDef is only a lint check; other ints still compile and reach
     * the favourites branch.
     */
    @IntDef({WX_SESSION, WX_TIMELINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WxType {
    }

    /**
     * 生成一个用于识别请求的uniqueId
     *
     * @param type 图片、文字、网页等
     * @return uniqueId
     */
    private static String buildTransactionId(String type) {
        // Each call gets the kind plus the current millisecond count, so "img" at 12345 ms gives
        // "img12345"; two calls in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 检查微信是否安装
     * @return
     */
    private static boolean isWxInstalled() {
        // Needs ThirdPartyShareApi.init first, because getWxApi returns null until then. Falls
        // back to scanning installed packages when the SDK says WeChat is absent.
        if(ThirdPartyShareApi.getInstance().getWxApi().isWXAppInstalled()){return true;}
        PackageManager mPackageManager = App.getInstance().app.getPackageManager();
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
     * 分享图片到微信
     *
     * @param bmp     bitmap对象
     * @param wxScene WX_SESSION，WX_TIMELINE，其他为收藏
     */
    public static void shareBitmapToWx(Bitmap bmp, @WxType int wxScene) {
        // With needThumb false, bmp is left untouched, so callers keep ownership of it.
        shareBitmapWithThumbToWx(bmp, wxScene, false);
    }

    /**
     * 分享图片到微信，可附带缩略图
     *
     * @param bmp     bitmap对象
     * @param wxScene WX_SESSION，WX_TIMELINE，其他为收藏
     */
    public static void shareBitmapWithThumbToWx(Bitmap bmp, @WxType int wxScene, boolean needThumb) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        // 初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(bmp);

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        if (needThumb) {
            Bitmap thumb;
            // Scaling to 150x150 ignores the aspect ratio, so a 600x300 image is squeezed into a
            // square thumbnail.
            thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            // bmp is recycled once the thumbnail exists, so a caller passing needThumb true must
            // not use that bitmap afterwards.
            bmp.recycle();
            msg.thumbData = BitmapUtils.toThumbData(thumb, true);
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix is shared with shareBytesToWx, so only the time part separates those
        // ids.
        req.transaction = buildTransactionId("img");
        req.message = msg;

        // For example, wxScene 2 maps to the timeline, 1 to a chat, and 0 or 3 to favourites.
        if (wxScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxScene == WX_TIMELINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }

        // 调用api接口发送数据到微信
        ThirdPartyShareApi.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 分享图片数据到微信
     *
     * @param imgData byte[]
     * @param wxScene WX_SESSION，WX_TIMELINE，其他为收藏
     */
    public static void shareBytesToWx(byte[] imgData, @WxType int wxScene) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        // 初始化一个WXImageObject对象
        WXImageObject imageObject = new WXImageObject(imgData);

        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        // The bytes go in unchanged, and no thumbnail is attached on this path.
        msg.mediaObject = imageObject;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;

        if (wxScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxScene == WX_TIMELINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }

        // 调用api接口发送数据到微信
        ThirdPartyShareApi.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 分享纯文本到微信
     *
     * @param string  分享的内容
     * @param wxScene WX_SESSION，WX_TIMELINE，其他为收藏
     */
    public static void shareTextToWx(String string, @WxType int wxScene) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = string;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text fills both the text object and the message description.
        msg.description = string;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("text");
        req.message = msg;
        if (wxScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxScene == WX_TIMELINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }
        // 调用api接口发送数据到微信
        ThirdPartyShareApi.getInstance().getWxApi().sendReq(req);
    }

    /**
     * 分享网页到微信
     *
     * @param webpageUrl  网页url
     * @param title       标题
     * @param description 描述
     * @param bitmap      缩略图
     * @param wxScene     WX_SESSION，WX_TIMELINE，其他为收藏
     */
    public static void shareWebpageToWx(String webpageUrl, String title, String description, Bitmap bitmap, @WxType int wxScene) {
        if (!isWxInstalled()) {
            ShareToast.show("请安装微信客户端", false);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        // The page object goes into the message constructor, so the card carries webpageUrl as its
        // link.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // 设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        // createScaledBitmap can return the source itself when it is already 150x150, and
        // recycling it then would destroy the thumbnail. So the original is freed only when a new
        // bitmap was made. A 600x400 input yields a scaled copy, and the input is recycled.
        if (thumb != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        msg.thumbData = BitmapUtils.toThumbData(thumb, true);
        // 构造一个req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "webpage" prefix sets this request's transaction id apart from image and text
        // shares.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        if (wxScene == WX_SESSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxScene == WX_TIMELINE) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        }

        ThirdPartyShareApi.getInstance().getWxApi().sendReq(req);
    }


}
