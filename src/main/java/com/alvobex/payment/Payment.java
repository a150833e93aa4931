/*
 * Static entry point of the payment module. init stores the enablement flag, product line and
 * WeChat app id, sets up the app, thread and service registries, and fills the theme resource
 * maps. startPayActivity opens the cashier screen, while payByChannel pays directly through
 * PayDispatcher. Both paths store one shared static callback. WeChat responses come in through
 * onWxPayResp, where the waitingWxResult flag sends them either to that callback or to
 * CashierPresenter.
 */
package com.alvobex.payment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.component.XLogger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.alvobex.payment.constants.ConfigHolder;
import com.alvobex.payment.constants.ThemeEnum;
import com.alvobex.payment.cashier.presenter.CashierPresenter;

import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import service.interfaces.ServiceTransfer;

public class Payment {
    /**
     * Current theme. getThemeBackgroundRes and getThemeCheckBoxRes look it up in the maps below.
     */
    private static ThemeEnum theme = ThemeEnum.DEFAULT;
    /**
     * Filled only in init, and only with entries for DEFAULT and GREEN.
     */
    private static final Map<ThemeEnum, Integer> themeBackgrounds = new HashMap<>();
    private static final Map<ThemeEnum, Integer> themeCheckBoxes = new HashMap<>();


    /**
     * Set by a WeChat payByChannel, and cleared once a pay response has been delivered to the
     * callback.
     */
    private static boolean waitingWxResult;
    private static PayCallback callback;
    public static int getThemeBackgroundRes() {
        // Unboxing the map result throws NullPointerException if init has not filled the map or
        // the current theme has no entry.
        return themeBackgrounds.get(theme);
    }

    public static int getThemeCheckBoxRes() {
        return themeCheckBoxes.get(theme);
    }


    public static ThemeEnum getTheme() {
        return theme;
    }
    public static PayCallback getCallback() {
        return callback;
    }
    public static void setTheme(int color, @NotNull ThemeEnum themeEnum) {
        // The color goes to the theme preferences, but the enum is kept only in memory, so it
        // starts again as DEFAULT after the process restarts.
        SPUtils.getInstance("theme").putInt("theme_color", color);
        theme = themeEnum;
    }

    public static void init(Application app, boolean isEnabled, String productLine, String wxAppId) {
        // The steps run in order inside one try. If one throws, the rest are skipped and the
        // exception is only printed, which can leave the theme maps empty.
        try {
            saveAppConfig(isEnabled, productLine, wxAppId);
            App.getInstance().app = app;
            ThreadManager.init(app);
            initServices();
            themeBackgrounds.put(ThemeEnum.DEFAULT, R.drawable.bg_pay_default);
            themeBackgrounds.put(ThemeEnum.GREEN, R.drawable.bg_pay_green);
            themeCheckBoxes.put(ThemeEnum.DEFAULT, R.drawable.check_box_default_select);
            themeCheckBoxes.put(ThemeEnum.GREEN, R.drawable.check_box_green_select);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void registerPayApi() {
        // Registers the implementation class by name under the pay_baseApi key with
        // ServiceTransfer.
        ServiceTransfer.$().setImplClassName("pay_baseApi", "com.alvobex.payment.base.serviceimpl.BaseApiImpl");
    }

    public static void setKeepEyeData(int keepEyeData) {
        SPUtils.getInstance("theme").putInt("keep_eye_data", keepEyeData);
    }

    public static void setStatusBarColorAfterKeepEye(int statusBarColor) {
        SPUtils.getInstance("theme").putInt("status_bar_color_after_keep_eye", statusBarColor);
    }
    /**
     * 启动支付入口
     *
     * @param context
     * @param productMoney
     * @param productName
     * @param orderNo
     * @param token
     * @param channels
     */
    public static void startPayActivity(Context context, String productMoney, String productName, String orderNo, String appNo, String tradeNo, String token, String[] channels, PayCallback payCallback) {
        // Stored statically so it can be read back through getCallback after the activity starts.
        callback=payCallback;
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_price", productMoney);
        intent.putExtra("product_name", productName);
        intent.putExtra("order_num", orderNo);
        intent.putExtra("app_id", appNo);
        intent.putExtra("third_order_no", tradeNo);
        intent.putExtra("token", token);
        intent.putExtra("pay_channel", channels);
        context.startActivity(intent);
    }
    /**
     * 保存配置参数
     *
     * @param isEnabled
     * @param productLine 产品线
     * @param wxAppId     微信应用Id
     */
    private static void saveAppConfig(boolean isEnabled, String productLine, String wxAppId) {
        ConfigHolder.getInstance().setEnabled(isEnabled);
        SPUtils.getInstance("zgxt_sp_common_config").putStringRes("product_line", productLine);
        // This is the same preferences file and key that PayDispatcher reads the WeChat app id
        // from.
        SPUtils.getInstance("zgxt_sp_common_config").putStringRes("wx_app_id", wxAppId);
    }

    private static void initServices() {
        registerPayApi();
    }


    /**
     * 各渠道的统一支付入口
     * @param context
     * @param channel 1-支付宝 2-微信
     * @param param 签名参数
     */
    public static void payByChannel(Context context, String channel, String param, PayCallback payCallback) {
        // Stored for both channels. For Alipay, PayDispatcher is also given the callback and
        // reports to it directly.
        callback=payCallback;
        switch (channel) {
            case "1":
                PayDispatcher.getInstance().pay(context, "1", param, payCallback);
                break;
            case "2":
                // WeChat reports later through onWxPayResp, which uses the stored callback, so
                // none is passed here. The flag routes the next WeChat response here rather than to
                // CashierPresenter.
                waitingWxResult=true;
                PayDispatcher.getInstance().pay(context, "2", param, null);
                break;
            default:
                break;
        }
    }

    /**
     * After a WeChat payByChannel, a pay response is reported to the stored callback. Otherwise
     * every response goes to CashierPresenter.
     */
    public static void onWxPayResp(BaseResp baseResp){
        // While the flag is set, responses of other types are ignored instead of going to
        // CashierPresenter. The flag also stays set if the callback is null.
        if (waitingWxResult){
            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (callback!=null){
                    // Codes other than these three are reported as a failure, and the flag is
                    // cleared.
                    switch (baseResp.errCode){
                        case BaseResp.ErrCode.ERR_OK:
                            XLogger.INSTANCE.info("pay_success","微信支付成功");
                            callback.onSuccess();
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            XLogger.INSTANCE.info("pay_cancel","微信支付 用户取消");
                            callback.onCancel();
                            break;
                        case BaseResp.ErrCode.ERR_COMM:
                            XLogger.INSTANCE.info("pay_failed","微信支付"+baseResp.errStr);
                            callback.onFailure(baseResp.errStr);
                            break;
                        default:
                            callback.onFailure(baseResp.errStr);
                            break;
                    }
                    waitingWxResult=false;
                }
            }
        }else{
            CashierPresenter.getInstance().onPayResponse(baseResp);
        }
    }




}
