/*
 * Requests a user renewal for a student and config key through the data source, and maps the
 * RenewCallback onto the AsyncUseCase results. A UserRenewEntity is wrapped in RenewResult for
 * onSuccess, and an exception goes to onError.
 */
package cn.com.alvobex.bayuwen.mine.usecase;

import business.mine.data.model.UserRenewEntity;

import cn.com.alvobex.bayuwen.mine.data.proxy.MineDataSourceDelegate;
import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

import component.struct.usecase.AsyncUseCase;

public class RenewUseCase extends AsyncUseCase<RenewUseCase.RenewParams, RenewUseCase.RenewResult> {

    private MineDataSourceDelegate dataSource;

    public RenewUseCase(MineDataSourceDelegate dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected void runUseCase(RenewParams requestValues) {
        // onError is reached for transport errors, any code other than 200, and exceptions while
        // building the request, because MineRemoteApiImpl.requestRenew turns all three into
        // onError.
        dataSource.requestRenew(requestValues.studentId, requestValues.configKey, new MineRemoteApi.RenewCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onRenewed(UserRenewEntity entity) {
                RenewResult responseData = new RenewResult(entity);
                getCallback().onSuccess(responseData);
            }
        });
    }

    public static final class RenewParams implements AsyncUseCase.RequestParams {
        public String studentId;
        public String configKey;

        /**
         * studentId and configKey are sent as the student_id and config_key request parameters.
         */
        public RenewParams(String studentId, String configKey) {
            this.studentId = studentId;
            this.configKey = configKey;
        }
    }

    public static final class RenewResult implements AsyncUseCase.ResponseData {
        public UserRenewEntity renewEntity;

        public RenewResult(UserRenewEntity entity) {
            this.renewEntity = entity;
        }
    }
}
