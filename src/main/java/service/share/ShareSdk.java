/*
 * Public entry point. init stores the app ids and flags in ShareConfig, then builds the QQ and
 * WeChat clients. shareWithStrategy picks a strategy from shareTypeUrl and runs it through a
 * ShareStrategyHandler.
 */
package service.share;

import android.app.Activity;
import android.app.Application;

import service.share.api.ShareStrategy;
import service.share.strategy.StrategyFactory;

public class ShareSdk {
    public static volatile ShareSdk shareSdk;

    private ShareSdk() {

    }

    public static ShareSdk getInstance() {
        if (shareSdk == null) {
            shareSdk = new ShareSdk();
        }
        return shareSdk;
    }

    public void shareWithStrategy(Activity activity, String imgUrl, String content, String title, String imageUrl, String shareTitleText, String shareContentText, String picUrl, String copy, String shareTypeUrl) {
        // The strategy depends on shareTypeUrl alone; if the factory gives null, dispatch throws
        // IllegalArgumentException.
        ShareStrategy shareStrategy = StrategyFactory.forAllTargets(shareTypeUrl);

        ShareStrategyHandler strategyHandler = new ShareStrategyHandler(activity, shareStrategy);
        strategyHandler.dispatch(imgUrl, content, title, imageUrl, shareTitleText, shareContentText, picUrl, copy, shareTypeUrl);
    }

    /**
     * The config fields must be set before ThirdPartyShareApi.init, which reads the QQ and WeChat
     * ids from ShareConfig.
     */
    public void init(Application application, String qqAppID, String wxAppID, boolean nightMode, boolean enabled) {
        ShareConfig.qqAppId = qqAppID;
        ShareConfig.wxAppId = wxAppID;
        ShareConfig.nightMode = nightMode;
        ShareConfig.enabled = enabled;
        ThirdPartyShareApi.getInstance().init(application);
    }


}
