/*
 * Builds QQ share request bundles and sends them through the Tencent client from
 * ThirdPartyShareApi. Each call reports to the shared QQ listener, which QQShareCallBackActivity
 * also passes to Tencent.onActivityResultData, so results arrive in one place.
 */
package service.share.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.UiError;

import java.util.ArrayList;

import service.share.ThirdPartyShareApi;
import service.share.model.ImageMessage;
import service.share.model.ShareMessage;

public class QqShareHelper {

    /**
     * 分享本地图片到QQ
     *
     * @param activity activity
     * @param model    model
     */
    public static void shareImageToQq(final Activity activity, final ImageMessage model) {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // Only the local image path from the model is sent, with no title or link.
        params.putString("imageLocalUrl", model.imgUrl);
        ThirdPartyShareApi.getInstance().getTencent().shareToQQ(activity, params, ThirdPartyShareApi.getInstance().getQqShareListener());
    }

    /**
     * 分享链接到QQ好友
     *
     * @param activity activity
     * @param model    model
     */
    public static void shareLinkToQq(final Activity activity, final ShareMessage model) {
        // A null model throws RuntimeException instead of being reported to the listener.
        if (model == null) {
            throw new RuntimeException("model不能为空");
        }
        // Title and link are required: if either is empty, the listener gets onError with code -1
        // and no request is sent. Summary and imgUrl may be empty.
        if (TextUtils.isEmpty(model.title)
                || TextUtils.isEmpty(model.linkUrl)) {
            ThirdPartyShareApi.getInstance().getQqShareListener().onError(new UiError(-1, "", "标题跟内容链接是必填选项"));
            return;

        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", model.title);
        params.putString("targetUrl", model.linkUrl);
        params.putString("summary", model.summary);
        params.putString("imageUrl", model.imgUrl);

        ThirdPartyShareApi.getInstance().getTencent().shareToQQ(activity, params, ThirdPartyShareApi.getInstance().getQqShareListener());
    }

    /**
     * 分享链接到qq空间
     *
     * @param activity activity
     */
    public static void shareLinkToQzone(final Activity activity, final ShareMessage model) {
        // Uses the same validation as shareLinkToQq, but the picture goes out as a list under
        // imageUrl.
        final Bundle params = new Bundle();
        if (model == null) {
            throw new RuntimeException("model不能为空");
        }
        if (TextUtils.isEmpty(model.title)
                || TextUtils.isEmpty(model.linkUrl)) {
            ThirdPartyShareApi.getInstance().getQqShareListener().onError(new UiError(-1, "", "标题跟内容链接是必填选项"));
            return;
        }
        params.putInt("req_type", 1);
        params.putString("title", model.title);
        params.putString("summary", model.summary);
        params.putString("targetUrl", model.linkUrl);

        ArrayList<String> imageUrls = new ArrayList<>();

        // An empty imgUrl leaves the list empty rather than adding an empty entry; the list is put
        // into the bundle either way.
        if (!TextUtils.isEmpty(model.imgUrl)) {
            imageUrls.add(model.imgUrl);
        }
        // 图片链接ArrayList
        params.putStringArrayList("imageUrl", imageUrls);
        ThirdPartyShareApi.getInstance().getTencent().shareToQzone(activity, params, ThirdPartyShareApi.getInstance().getQqShareListener());
    }
}
