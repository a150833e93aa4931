/*
 * Reports through the data source that the popup identified in PopupShownParams was shown. Success
 * yields a PopupShownResult for the use case callback's onSuccess, and failure passes the
 * exception to its onError.
 */
package cn.com.alvobex.bayuwen.mine.usecase;

import cn.com.alvobex.bayuwen.main.data.model.CommonResultEntity;

import cn.com.alvobex.bayuwen.mine.data.proxy.MineDataSourceDelegate;
import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

import component.struct.usecase.AsyncUseCase;

public class PopupShownUseCase extends AsyncUseCase<PopupShownUseCase.PopupShownParams, PopupShownUseCase.PopupShownResult> {
    private MineDataSourceDelegate dataSource;

    public PopupShownUseCase(MineDataSourceDelegate dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected void runUseCase(PopupShownParams requestValues) {
        // No layer on this path catches exceptions thrown while building the request, so such an
        // exception propagates out of runUseCase instead of reaching onError.
        dataSource.reportPopupShown(requestValues.popupId, new MineRemoteApi.ResultCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onResult(CommonResultEntity entity) {
                PopupShownResult result = new PopupShownResult(entity);
                getCallback().onSuccess(result);
            }
        });
    }

    public static final class PopupShownParams implements AsyncUseCase.RequestParams {
        /**
         * Sent as the popup_id request parameter.
         */
        public String popupId;
        public PopupShownParams(String popupId) {
            this.popupId = popupId;
        }
    }

    public static final class PopupShownResult implements AsyncUseCase.ResponseData {
        public PopupShownResult(CommonResultEntity entity) {
        }
    }
}
