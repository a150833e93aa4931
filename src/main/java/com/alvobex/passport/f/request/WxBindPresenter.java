/*
 * Sends an openId and type through WxGrantUpdateUseCase and re-sends once if the first attempt
 * fails. On success, and on the final failure, it overwrites the wx_openId entry in the
 * passport_sp_common_config preferences with an empty string.
 */
package com.alvobex.passport.f.request;

import com.alvobex.passport.usecase.WxGrantUpdateUseCase;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

public class WxBindPresenter {

    /**
     * Starts at 1; the first failure raises it to 2 and retries, and a success sets it back to 1.
     */
    int retryCount = 1;

    private UseCaseExecutor executor;

    private WxGrantUpdateUseCase request;

    public WxBindPresenter(UseCaseExecutor executor, WxGrantUpdateUseCase request) {
        this.executor = executor;
        this.request = request;
    }

    /**
     * 绑定微信openId，首次失败时重试一次
     */
    public void bindWxOpenId(String wxOpenId, String type) {
        executor.execute(request, new WxGrantUpdateUseCase.Params(wxOpenId, type), new AsyncUseCase.ResultCallback<WxGrantUpdateUseCase.Result>() {
            @Override
            public void onError(Exception e) {
                // Trace: the first error sees 1, raises it to 2 and calls bindWxOpenId again. A
                // second error sees 2, shows a toast with the message and empties the stored
                // openId.
                if (retryCount == 1) {
                    ++retryCount;
                    bindWxOpenId(wxOpenId, type);
                } else {
                    ToastUtils.t("openId绑定失败"+ e.getMessage());

                    SPUtils.getInstance("passport_sp_common_config").putStringRes("wx_openId", "");
                }
            }

            @Override
            public void onSuccess(WxGrantUpdateUseCase.Result result) {
                retryCount = 1;
                // 绑定成功删除本地保存的wxOpenId
                SPUtils.getInstance("passport_sp_common_config").putStringRes("wx_openId", "");
            }
        });
    }
}
