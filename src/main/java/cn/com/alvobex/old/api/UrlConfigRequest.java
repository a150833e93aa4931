/*
 * Fetches the caption configuration with a GET and copies its link fields into static URL slots on
 * CommonUtil. It then hands the same body, parsed with fastjson into a UrlBean, to a
 * FetchResultListener on the activity's UI thread. The static writes happen directly in onResult
 * before the Runnable is posted, so they are complete before the callback runs.
 */
package cn.com.alvobex.old.api;

import android.app.Activity;

import cn.com.alvobex.old.bean.UrlBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrlConfigRequest extends BaseApiFetcher {


    private Activity activity;
    private FetchResultListener<UrlBean> callback;

    public UrlConfigRequest(Activity activity, FetchResultListener<UrlBean> callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.captionUrl();
    }

    @Override
    protected void onResult(final JSONObject object, JSONArray dataArray, final ErrorMsg errMsg) {
        // A non-empty body overwrites every slot. Because optString returns an empty string for a
        // missing key, a key absent from the response clears the previous value rather than
        // keeping it.
        if (!isEmptyObject(object)) {
            // Each JSON key maps to one field; for example, "king_refund" goes to kingRefundUrl,
            // and "shareUrl", the only camel-case key, goes to shareUrl.
            CommonUtil.enrollUrl = object.optString("enroll");
            CommonUtil.refundUrl = object.optString("refund");
            CommonUtil.kingRefundUrl = object.optString("king_refund");
            CommonUtil.refundOnlineUrl = object.optString("refund_online");
            CommonUtil.inviteUrl = object.optString("invite");
            CommonUtil.aboutUrl = object.optString("about");
            CommonUtil.helpUrl = object.optString("help");
            CommonUtil.shareUrl = object.optString("shareUrl");
            CommonUtil.levelUrl = object.optString("level");
            CommonUtil.schoolInfoUrl = object.optString("school_info");
            CommonUtil.inviteAwardUrl = object.optString("invite_award");
            CommonUtil.puzzleShareUrl = object.optString("puzzle_share");
            CommonUtil.inviteWelcomeUrl = object.optString("invite_welcome");
            CommonUtil.activeCardUrl = object.optString("active_card");
            CommonUtil.vipUrl = object.optString("vip_url");
            CommonUtil.appDownloadGuideUrl = object.optString("app_download_guide");
            CommonUtil.userAgreementUrl = object.optString("user_agreement");
            CommonUtil.privacyPolicyUrl = object.optString("privacy_policy");
            CommonUtil.manageIntroduceUrl = object.optString("manage_introduce");
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UrlBean result = null;
                    // An empty but non-null body is still parsed here, even though the static
                    // slots were skipped above.
                    if(object != null) {
                        result = JSON.parseObject(object.toString(), UrlBean.class);
                    }
                    // errMsg passes through unchanged, and a fastjson failure skips this call.
                    callback.onResult(result, errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected Map<String, String> getParams() {
        return null;
     }
}
