/*
 * Receives the presenter's asynchronous results: dialog data or its failure message, personal
 * center config, renewal data, and one error callback shared by the config and renewal loads.
 */
package cn.com.alvobex.bayuwen.mine.ui.view;

import business.mine.data.model.MineConfigEntity;
import business.mine.data.model.UserRenewEntity;

import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;

public interface MineDataCallback {
    void onDialogReady(CommonDialogEntity entity);

    void onDialogFailed(String errorMsg);

    void onMineConfig(MineConfigEntity entity);

    void onLoadError(Exception e);

    void onUserRenew(UserRenewEntity entity);
}
