/*
 * Binds one activity to one share strategy and forwards the ten share arguments to it unchanged.
 */
package service.share;

import android.app.Activity;

import service.share.api.ShareStrategy;

public class ShareStrategyHandler {

    private ShareStrategy shareStrategy;

    private Activity activity;


    public ShareStrategyHandler(Activity activity, ShareStrategy shareStrategy) {
        this.shareStrategy = shareStrategy;
        this.activity = activity;
    }

    /**
     * Both fields are checked here rather than in the constructor, so a handler built with null
     * only fails when dispatch runs, throwing IllegalArgumentException before any share starts.
     */
    public void dispatch(String imgUrl, String content, String title, String imageUrl, String shareTitleText, String shareContentText, String picUrl, String copy, String shareTypeUrl) {
        if (shareStrategy == null) {
            throw new IllegalArgumentException("shareStrategy should not be empty in ShareStrategyHandler.");
        }
        if (activity == null) {
            throw new IllegalArgumentException("activity should not be empty in ShareStrategyHandler.");
        }
        shareStrategy.share(activity, imgUrl, content, title, imageUrl, shareTitleText, shareContentText, picUrl, copy, shareTypeUrl);
    }




}
