/*
 * Shows the outcome of a QQ share to the user as a short toast. Cancellation shows "share
 * cancelled", completion shows "share succeeded" and an error shows "share failed", each as a
 * fixed Chinese message.
 */
package service.share.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import service.share.support.ShareToast;

public class QqShareListener implements IUiListener {

    @Override
    public void onCancel() {
        ShareToast.show("取消分享");
    }

    @Override
    public void onComplete(Object response) {
        ShareToast.show("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ShareToast.show("分享失败");
    }
}
