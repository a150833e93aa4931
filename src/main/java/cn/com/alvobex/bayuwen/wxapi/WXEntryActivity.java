/*
 * Receives WeChat SDK callbacks for this app. Each launch or new intent is passed to the SDK,
 * which calls back onReq or onResp on this activity, and the activity then finishes itself.
 * Responses are told apart by type. Share results become short toasts chosen by error code.
 * Subscribe-message, mini-program and business-view results are shown as long toasts listing their
 * fields. A granted sign-in is forwarded as an event carrying the auth code. The SDK handle is
 * created in onCreate and reused by onNewIntent, so onCreate must run first.
 */
package cn.com.alvobex.bayuwen.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.event.Event;
import component.event.EventDispatcher;
import uniform.custom.utils.ShareToastUtils;

/**
 * 微信分享结果回调
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * SDK handle assigned in onCreate; onNewIntent calls it without a null check, so it depends on
     * onCreate having run.
     */
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument is the SDK's signature-check flag, turned off here.
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", false);
        try {
            Intent intent = getIntent();
            // handleIntent reads the extras WeChat put in the intent and calls back onReq or
            // onResp. An exception while parsing is printed rather than thrown out of onCreate.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

        // Requests coming from WeChat are not acted on; the activity just closes.
        finish();

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The share toast is shown only for share responses and depends on errCode.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareToastUtils.show("分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareToastUtils.show("分享取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ShareToastUtils.show("分享失败");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                ShareToastUtils.show("分享不支持");
                break;
            // Any other code, for example ERR_COMM or ERR_SENT_FAILED, shows the generic returned
            // message.
            default:
                ShareToastUtils.show("分享返回");
                break;
        }


        if ( baseResp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
            // The cast holds because the type check above matches the subscribe-message response
            // class; the same pattern guards each cast below.
            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) baseResp;
            String text = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s",
                    subscribeMsgResp.openId,
                    subscribeMsgResp.templateID,
                    subscribeMsgResp.scene,
                    subscribeMsgResp.action,
                    subscribeMsgResp.reserved);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s",
                    launchMiniProgramResp.openId,
                    launchMiniProgramResp.extMsg,
                    launchMiniProgramResp.errStr);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            WXOpenBusinessView.Resp launchMiniProgramResp = (WXOpenBusinessView.Resp) baseResp;
            String text = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                    launchMiniProgramResp.openId,
                    launchMiniProgramResp.extMsg,
                    launchMiniProgramResp.errStr,
                    launchMiniProgramResp.businessType);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
            WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) baseResp;
            // Here the ret field of the text shows the response's errCode.
            String text = String.format("businessType=%d\nresultInfo=%s\nret=%d", response.businessType, response.resultInfo, response.errCode);
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }


        // A granted sign-in hands its code to the login page that asked for it.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The event carries the code from SendAuth.Resp. Listeners registered with the
            // dispatcher for this event id receive it. A denied or cancelled sign-in dispatches
            // nothing.
            EventDispatcher.getInstance().dispatch(new Event(1118488, ((SendAuth.Resp) baseResp).code));
        }
        // finish runs after every response, including types matched by none of the branches above,
        // so the activity closes after each callback.
        finish();
    }
}
