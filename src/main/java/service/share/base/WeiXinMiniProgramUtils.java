/*
 * Shares a WeChat mini program card to a chat. shareMiniProgram checks the install state, fills a
 * WXMiniProgramObject from the model, and attaches a thumbnail from raw bytes or a drawable
 * resource. It then sends a SendMessageToWX request through the shared IWXAPI.
 */
package service.share.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import component.toolkit.utils.App;

import java.io.ByteArrayOutputStream;
import java.util.List;

import service.share.ThirdPartyShareApi;
import service.share.support.ShareToast;
import service.share.model.WxMiniProgram;

public final class WeiXinMiniProgramUtils {

    /**
     * bitmap转为bytes
     * @param bitmap bitmap对象
     * @return bytes
     */
    private static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect, and the result can be large
        // for big resources.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 生成一个用于识别请求的uniqueId
     *
     * @param type 图片、文字、网页等
     * @return uniqueId
     */
    private static String buildTransactionId(String type) {
        // Appends the current time in milliseconds to the type, so "miniProgram" at 12345 ms gives
        // "miniProgram12345"; a null type yields only the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 检查微信是否安装
     * @return
     */
    private static boolean isWxInstalled() {
        // Uses the same two-step check as WeiXinImageLoader: the SDK answer first, then a
        // case-insensitive scan of installed package names.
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
     * 检查微信是否已安装，未安装时Toast提示
     * @return true=未安装 false=已安装
     */
    private static boolean checkWxInstalledWithToast() {
        // The result is inverted: true means WeChat is missing and the caller should stop.
        if (!isWxInstalled()) {
            ShareToast.show("分享失败，安装微信即可分享~", false);
            return true;
        }
        return false;
    }

    /**
     * shareMiniProgram
     * @param context         用于读取缩略图资源
     * @param wxMiniProgramVo 小程序model
     */
    public static void shareMiniProgram(Context context, WxMiniProgram wxMiniProgramVo) {
        if (checkWxInstalledWithToast()) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        /**
         * 网页链接
         */
        miniProgramObj.webpageUrl = wxMiniProgramVo.webUrl;

        /**
         * 正式版:0，测试版:1，体验版:2
         */
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

        /**
         * 小程序原始id
         */
        miniProgramObj.userName = wxMiniProgramVo.wxMiniProgramUserName;

        /**
         * 小程序页面路径
         */
        if (!TextUtils.isEmpty(wxMiniProgramVo.wxMiniProgramPath)) {
            // The path is set only when non-empty; otherwise the SDK field keeps its default.
            miniProgramObj.path = wxMiniProgramVo.wxMiniProgramPath;
        }


        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = wxMiniProgramVo.title;
        msg.description = wxMiniProgramVo.description;

        /**
         * 小程序消息封面图片
         */
        if ( wxMiniProgramVo.thumbImgData != null && wxMiniProgramVo.thumbImgData.length > 0) {
            // Thumbnail priority: non-empty thumbImgData wins. Otherwise a non-zero thumbImgResId
            // is decoded when a context is given. If neither applies, the card has no thumbnail.
            msg.thumbData = wxMiniProgramVo.thumbImgData;
        } else if (wxMiniProgramVo.thumbImgResId != 0 && context != null) {
            try {
                Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), wxMiniProgramVo.thumbImgResId);
                msg.thumbData = toPngBytes(thumbBmp);
            } catch (Exception e) {
                // A decode or compress failure, including a null bitmap from decodeResource, is
                // printed, and the card is still sent without a thumbnail.
                e.printStackTrace();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("miniProgram");
        req.message = msg;
        // The scene is fixed to a chat; there is no timeline option for mini programs here.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ThirdPartyShareApi.getInstance().getWxApi().sendReq(req);
    }

}
