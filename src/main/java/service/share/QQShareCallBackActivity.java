/*
 * Forwards QQ SDK activity results from any subclass to Tencent.onActivityResultData, using the QQ
 * listener held by ThirdPartyShareApi.
 */
package service.share;

import android.content.Intent;

import com.tencent.tauth.Tencent;

import service.share.base.BaseActivity;
import service.share.support.ShareHelper;

public abstract class QQShareCallBackActivity<T extends ShareHelper>  extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share / login request codes
        if (requestCode == 10103 ||
                requestCode == 11104 ||
                requestCode == 10104 ||
                requestCode == 11103) {
            // This is the same listener that QqShareHelper passes to every QQ share, so all QQ
            // results arrive in one place.
            Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyShareApi.getInstance().getQqShareListener());
        }
    }
}
