/*
 * Defines the remote calls of the mine module, each paired with its own callback interface that
 * has one error method and one success method receiving the response entity.
 */
package cn.com.alvobex.bayuwen.mine.data.remote;

import business.mine.data.model.UserRenewEntity;

import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;
import cn.com.alvobex.bayuwen.main.data.model.CommonResultEntity;
import cn.com.alvobex.bayuwen.main.data.model.CommonSubmitEntity;

public interface MineRemoteApi {

    interface RenewCallback {
        void onError(Exception e);

        void onRenewed(UserRenewEntity entity);
    }

    /**
     * The outcome arrives asynchronously through the callback; MineRemoteApiImpl tolerates a null
     * callback only for this call.
     */
    void requestRenew(String studentId, String configKey, RenewCallback callback);

    interface DialogCallback {
        void onError(Exception e);

        void onDialog(CommonDialogEntity entity);
    }

    /**
     * MineRemoteApiImpl sends the two flags as the has_new_version and is_force_upgrade
     * parameters.
     */
    void requestPopupDialog(String hasNewVersion, String isForceUpgrade, DialogCallback callback);

    interface ResultCallback {
        void onError(Exception e);

        void onResult(CommonResultEntity entity);
    }

    void reportPopupShown(String popupId, ResultCallback callback);

    interface SubmitCallback {
        void onError(Exception e);

        void onSubmitted(CommonSubmitEntity entity);
    }

    void giveFreeVip(String studentNo, String gradeId, SubmitCallback callback);
}
