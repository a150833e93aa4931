/*
 * Runs the popup-dialog request as an AsyncUseCase: runUseCase passes the two upgrade flags from
 * PopupDialogParams to the data source. A returned CommonDialogEntity is wrapped in
 * PopupDialogResult for the use case callback's onSuccess, and an exception goes to its onError.
 */
package cn.com.alvobex.bayuwen.mine.usecase;

import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;

import cn.com.alvobex.bayuwen.mine.data.proxy.MineDataSourceDelegate;
import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

import component.struct.usecase.AsyncUseCase;

public class PopupDialogUseCase extends AsyncUseCase<PopupDialogUseCase.PopupDialogParams, PopupDialogUseCase.PopupDialogResult> {
    private MineDataSourceDelegate dataSource;

    public PopupDialogUseCase(MineDataSourceDelegate dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected void runUseCase(PopupDialogParams requestValues) {
        // getCallback() is called only when the response or error arrives, not when the request is
        // started.
        dataSource.requestPopupDialog(requestValues.hasNewVersion, requestValues.isForceUpgrade, new MineRemoteApi.DialogCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onDialog(CommonDialogEntity entity) {
                PopupDialogResult responseData = new PopupDialogResult(entity);
                getCallback().onSuccess(responseData);
            }
        });
    }

    public static final class PopupDialogParams implements AsyncUseCase.RequestParams {
        public String isForceUpgrade;
        public String hasNewVersion;

        /**
         * The argument order, newVersion then upgrade, is the reverse of the field order;
         * newVersion goes to hasNewVersion and upgrade to isForceUpgrade.
         */
        public PopupDialogParams(String newVersion, String upgrade) {
            this.isForceUpgrade = upgrade;
            this.hasNewVersion = newVersion;
        }
    }

    public static final class PopupDialogResult implements AsyncUseCase.ResponseData {
        public CommonDialogEntity dialogEntity;
        public PopupDialogResult(CommonDialogEntity entity) {
            this.dialogEntity = entity;
        }
    }

}
