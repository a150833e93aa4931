/*
 * Asks the data source to grant a free VIP to a student number and grade, wrapping the submit
 * response in VipGiftResult for the use case callback's onSuccess and forwarding errors to its
 * onError.
 */
package cn.com.alvobex.bayuwen.mine.usecase;

import cn.com.alvobex.bayuwen.main.data.model.CommonSubmitEntity;

import cn.com.alvobex.bayuwen.mine.data.proxy.MineDataSourceDelegate;
import cn.com.alvobex.bayuwen.mine.data.remote.MineRemoteApi;

import component.struct.usecase.AsyncUseCase;

public class VipGiftUseCase extends AsyncUseCase<VipGiftUseCase.VipGiftParams, VipGiftUseCase.VipGiftResult> {
    private MineDataSourceDelegate dataSource;

    public VipGiftUseCase(MineDataSourceDelegate dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected void runUseCase(VipGiftParams requestValues) {
        // The response code is not checked on this path, so onSubmitted fires for any parsed
        // response.
        dataSource.giveFreeVip(requestValues.studentNo, requestValues.gradeId, new MineRemoteApi.SubmitCallback() {
            @Override
            public void onError(Exception e) {
                getCallback().onError(e);
            }

            @Override
            public void onSubmitted(CommonSubmitEntity entity) {
                VipGiftResult result = new VipGiftResult(entity);
                getCallback().onSuccess(result);
            }
        });
    }

    /**
     * Only the default constructor exists, so callers must set studentNo and gradeId directly; a
     * field left unset is passed on as null.
     */
    public static final class  VipGiftParams implements AsyncUseCase.RequestParams {
        public String studentNo;
        public String gradeId;
    }

    public static final class  VipGiftResult implements AsyncUseCase.ResponseData {
        public VipGiftResult(CommonSubmitEntity entity) {
        }
    }
}
