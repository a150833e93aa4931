package service.inter;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.Serializable;

/**
 * Share entry points. The Wap methods share a link with title, message and cover image; the Bitmap
 * methods share only a local image path.
 */
public interface IShareService extends Serializable {
    /**
     * 分享链接到QQ
     * @param activity
     * @param title             标题
     * @param message           描述内容
     * @param imageUrl          封面url
     * @param targetUrl         链接url
     */
    void showShareWapQQ(Activity activity, String title, String message, String imageUrl,
                        String targetUrl);

    /**
     * 分享链接到微信好友
     * @param activity      上下文
     * @param title         标题
     * @param message       内容
     * @param imageUrl      图片url
     * @param targetUrl     链接
     * @param picPath       分享图，没有传空
     */
    void showShareWapWechat(Activity activity, String title, String message, String imageUrl, String targetUrl, String picPath);

    /**
     * 分享链接到微信朋友圈
     * @param activity      上下文
     * @param title         标题
     * @param message       内容
     * @param imageUrl      图片url
     * @param targetUrl     链接
     * @param picPath       分享图，没有传空
     */
    void showShareWapWechatCircle(Activity activity, String title, String message, String imageUrl, String targetUrl, String picPath);

    /**
     * 分享图片到微信好友
     * @param activity
     * @param picPath
     */
    void showShareBitmapWechat(Activity activity, String picPath);

    /**
     * 分享图片到微信朋友圈
     * @param activity
     * @param picPath
     */
    void showShareBitmapWechatCircle(Activity activity, String picPath);

    /**
     * 分享图片到QQ
     * @param activity
     * @param picPath
     */
    void showShareBitmapQQ(Activity activity, String picPath);

    /**
     * Shares a File rather than a link, with its own title and message.
     */
    void showShareFileDialog(Activity activity, String title, File file, String message);

    /**
     * ztgzUlr, ztgzTitle and ztgzId are passed through as given, next to the usual link fields.
     */
    void showShareMediaWholeWapDialog(Activity activity, String title, String message,
                                      String imageUrl, String url, String ztgzUlr, String ztgzTitle,
                                      String ztgzId);

    /**
     * Video and music sharing take the same parameter list, including jzbImageUrl and source.
     */
    void showShareVedioDialog(Activity activity, String title, String message, String imageUrl,
                              String url, String jzbImageUrl, String source);

    void showShareMusicDialog(Activity activity, String title, String message, String imageUrl,
                              String url, String jzbImageUrl, String source);

    /**
     * The widest link share, adding msg, picPath and address to the usual link fields.
     */
    void showShareWapDialog(Activity activity, String title, String message, String imageUrl, String url, String msg, String picPath,
                            String address);

    /**
     * Unlike the other methods, this takes a Context and a raw thumbnail byte array instead of an
     * Activity and image path.
     */
    void onWcMiniProgramShare(Context context, String description, String picUrl, String path, String targetAppId, String title, int WXMiniProgramType, byte[] bmpBytes);
}
