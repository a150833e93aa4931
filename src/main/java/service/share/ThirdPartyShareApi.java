/*
 * Holds the process-wide QQ and WeChat SDK clients and the single QQ listener. Every getter
 * returns null until init runs, and QqShareHelper, WeiXinUtils and the activity callback all read
 * these objects from here.
 */
package service.share;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import service.share.callback.QqShareListener;

public class ThirdPartyShareApi {

    public static volatile ThirdPartyShareApi shareApi;

    private QqShareListener qqShareListener;

    private IWXAPI muWxApi;

    private Tencent mTencent;

    private ThirdPartyShareApi() {
    }

    public static ThirdPartyShareApi getInstance() {
        if (shareApi == null) {
            shareApi = new ThirdPartyShareApi();
        }
        return shareApi;
    }

    public IWXAPI getWxApi() {
        return muWxApi;
    }

    public IUiListener getQqShareListener() {
        return qqShareListener;
    }

    public Tencent getTencent() {
        return mTencent;
    }

    public void init(Application application) {
        // Reads the ids from ShareConfig, so ShareSdk.init assigns them first; calling init again
        // replaces all three objects.
        mTencent = Tencent.createInstance(ShareConfig.qqAppId, application);
        qqShareListener = new QqShareListener();
        muWxApi = WXAPIFactory.createWXAPI(application, ShareConfig.wxAppId, true);
        muWxApi.registerApp(ShareConfig.wxAppId);
    }
}
