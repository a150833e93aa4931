/*
 * Receives WeChat Pay results. onStart creates the SDK handle and hands it the launching intent,
 * and onNewIntent reuses that handle for later intents. A stored preference routes each pay
 * response. When it is set, the response goes to the wallet payment module. Otherwise it is posted
 * to EventBus as a typed holder whose code is 0 for success, -1 for failure and -2 for cancel.
 * Every response ends by finishing the activity.
 */
package cn.com.alvobex.bayuwen.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.old.event.TypedHolder;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import com.alvobex.payment.Payment;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onStart, so onNewIntent depends on onStart having run at least once.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Read from the sp_pay_config preferences; a missing key counts as false, so the
            // EventBus path is the default.
            boolean isWalletSdk = SPUtils.getInstance("sp_pay_config").getBoolean("key_is_wallet_sdk", false);

            if (isWalletSdk) {
                //钱包支付回调
                Payment.onWxPayResp(resp);
            } else {
                // Codes other than these three post nothing, but the activity still finishes
                // below.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        EventBus.getDefault().post(new TypedHolder(0, "报名付费成功"));
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        EventBus.getDefault().post(new TypedHolder(-1, "支付失败:" + resp.errStr));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        EventBus.getDefault().post(new TypedHolder(-2, "取消支付"));
                        break;
                }
            }
        }
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilt on each start with signature checking on, then given the current intent.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
