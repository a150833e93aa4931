/*
 * Only writes a marker line to standard output. No ShareUtil call is made, so selecting this
 * strategy starts no share.
 */
package service.share.strategy.content.message;

import android.app.Activity;

import service.share.api.ShareStrategy;

public class QzoneMsgShare implements ShareStrategy {
    @Override
    public void share(Activity activity, String title, String summary, String imgUrl, String targetUrl, String dialogTitle, String dialogContent, String shareThumb, String shareType, String shareMsg) {
        System.out.println("----ShareQzoneMsg");
    }
}
