/*
 * Coordinates a cashier payment through one shared instance. init must supply the context, result
 * callback, executor and both use cases before startOrderPay or startZhPay runs, because those
 * methods use the stored fields directly. A start call shows the loading dialog, runs its use case
 * asynchronously and dismisses the dialog on either outcome. An order payment then passes the
 * returned order info to PayDispatcher by channel, while the bank flow reports a page URL. Payment
 * results reach CashierCallback either from the dispatcher callback or from onPayResponse, and
 * release drops the callback and the shared instance.
 */
package com.alvobex.payment.cashier.presenter;

import android.content.Context;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alvobex.payment.PayCallback;
import com.alvobex.payment.PayDispatcher;
import business.mine.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.model.ZhPayEntity;
import com.alvobex.payment.cashier.callback.CashierCallback;
import com.alvobex.payment.pay.usecase.PayInfoUseCase;
import com.alvobex.payment.pay.usecase.ZhPayUseCase;
import com.alvobex.payment.widget.LoadingDialog2;

import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;

/**
 * 收银台的逻辑处理类
 */
public class CashierPresenter{

    private CashierCallback callback;
    private PayInfoUseCase orderRepository;
    private ZhPayUseCase zhPayRepository;
    private static CashierPresenter instance;
    private Context context;
    private UseCaseExecutor taskRunner;

    private CashierPresenter(){
    }

    /**
     * Creates the instance lazily under the class lock. After release clears it, the next call
     * builds a fresh object that has none of the earlier init values, so init is needed again.
     */
    public static CashierPresenter getInstance(){
        if(instance == null){
            synchronized ((CashierPresenter.class)) {
                if(instance == null){
                    instance = new CashierPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Each start call replaces this field, and the callbacks read it when they fire. A result
     * therefore dismisses whichever dialog the most recent start call stored, which may not be the
     * one it showed. When the field is null, no dialog is shown or dismissed.
     */
    private LoadingDialog2 loadingDialog = null;

    /**
     * 开始订单支付
     * @param orderNo
     * @param channel
     * @param scene
     * @param appId
     * @param thirdOrderNo
     * @param loadingDialog
     */
    public void startOrderPay(String orderNo, final String channel, String scene, String appId , String thirdOrderNo, LoadingDialog2 loadingDialog){
        this.loadingDialog = loadingDialog;
        if(loadingDialog != null) {
            loadingDialog.show();
        }

        PayInfoUseCase.PayInfoParams.PayInfoArgs args = new PayInfoUseCase.PayInfoParams.PayInfoArgs();
        args.orderNo = orderNo;
        args.channel = channel;
        args.scene = scene;
        args.appId = appId;
        args.thirdOrderNo = thirdOrderNo;

        // Errors are reported as the exception message, which may be null.
        taskRunner.execute(orderRepository, new PayInfoUseCase.PayInfoParams(args), new AsyncUseCase.ResultCallback<PayInfoUseCase.PayInfoResult>() {
            @Override
            public void onError(Exception e) {
                if(CashierPresenter.this.loadingDialog != null){
                    CashierPresenter.this.loadingDialog.dismiss();
                }

                if(callback != null){
                    callback.onRequestError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(PayInfoUseCase.PayInfoResult result) {

                if (CashierPresenter.this.loadingDialog != null){
                    CashierPresenter.this.loadingDialog.dismiss();
                }


                PayInfoEntity payInfo = result.payInfo;

                // With no pay info the dialog is already dismissed and nothing is reported to the
                // callback.
                if(payInfo!=null){
                    //调用支付
                    payByType(channel,payInfo.getOrder_info());
                }
            }
        });
    }

    /**
     * 调用支付宝/微信 支付
     * @param channel
     * @param payInfo
     */
    private void payByType(String channel,String payInfo){
        // Switching on a null channel throws NullPointerException, and values other than "1" and
        // "2" do nothing. Only channel "1" supplies a callback, which maps the dispatcher's
        // success, failure and cancel to CashierCallback; its pending result is ignored.
        switch (channel){
            case "1":
                PayDispatcher.getInstance().pay(context, "1",payInfo, new PayCallback() {
                    @Override
                    public void onSuccess() {
                        if(callback!=null){
                            callback.onPaySuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        if(callback!=null){
                            callback.onPayFail();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (loadingDialog != null){
                            loadingDialog.dismiss();
                        }
                        if(callback!=null){
                            callback.onPayCancel();
                        }
                    }

                    @Override
                    public void onPending(String msg) {

                    }
                });

                break;
            case "2":
                // No callback is passed, so nothing in this method reports the outcome for this
                // channel.
                PayDispatcher.getInstance().pay(context, "2",payInfo, null);

                break;
        }
    }

    /**
     * 开始招行支付
     * @param orderId
     * @param channel
     * @param scene
     * @param authToken
     * @param loadingDialog
     */
    public void startZhPay(String orderId, String channel, String scene, String authToken, LoadingDialog2 loadingDialog){
        this.loadingDialog = loadingDialog;
        if(loadingDialog != null) {
            loadingDialog.show();
        }

        ZhPayUseCase.ZhPayParams.ZhPayArgs args = new ZhPayUseCase.ZhPayParams.ZhPayArgs();
        args.orderId = orderId;
        args.channel = channel;
        args.scene = scene;
        args.authToken = authToken;

        taskRunner.execute(zhPayRepository, new ZhPayUseCase.ZhPayParams(args), new AsyncUseCase.ResultCallback<ZhPayUseCase.ZhPayResult>() {
            @Override
            public void onError(Exception e) {
                if (CashierPresenter.this.loadingDialog != null){
                    CashierPresenter.this.loadingDialog.dismiss();
                }
                if(callback != null){
                    callback.onRequestError(e.getMessage());
                }
            }

            @Override
            public void onSuccess(ZhPayUseCase.ZhPayResult result) {
                if (CashierPresenter.this.loadingDialog != null){
                    CashierPresenter.this.loadingDialog.dismiss();
                }
                ZhPayEntity zhPayEntity = result.payEntity;
                // Each level is checked, so a partial response ends silently with the dialog
                // dismissed. A URL is reported only when the entity, its pay info and the bank
                // section are all present.
                if(zhPayEntity != null && zhPayEntity.getPay_info() != null && zhPayEntity.getPay_info().getBoc() != null) {
                    if(callback != null) {
                        callback.onOpenBocUrl(zhPayEntity.getPay_info().getBoc().getUrl());
                    }
                }
            }
        });
    }

    /**
     * 完成支付存放和网络请求依赖
     * @param context
     * @param callback
     * @param taskRunner
     * @param orderRepository
     * @param zhPayRepository
     */
    public void init(Context context, CashierCallback callback, UseCaseExecutor taskRunner, PayInfoUseCase orderRepository, ZhPayUseCase zhPayRepository){
        // Calling again replaces all five dependencies. A null taskRunner makes the next start
        // call throw NullPointerException.
        this.context = context;
        this.callback = callback;
        this.taskRunner = taskRunner;
        this.orderRepository = orderRepository;
        this.zhPayRepository = zhPayRepository;
    }

    /**
     * 清空持有的对象
     */
    public void release(){
        // Clears the static instance through this object, so later getInstance calls get a new
        // presenter while this object keeps its other fields. Results arriving afterwards find no
        // callback and are dropped.
        this.callback = null;
        this.instance = null;
    }

    /**
     * 微信支付返回回执
     * @param resp
     */
    public void onPayResponse(BaseResp resp) {
        // Only pay responses are handled. Codes other than success, general error and user cancel
        // are ignored, and success leaves the dialog as it is.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:  // 成功
                    if(callback != null){
                        callback.onPaySuccess();
                    }
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if(callback != null){
                        callback.onPayFail();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if(callback != null){
                        callback.onPayCancel();
                    }
                    break;
            }
        }
    }
}
