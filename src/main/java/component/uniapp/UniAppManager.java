/*
 * Wraps the uni mini-program SDK behind a process-wide singleton so callers can initialise it, run
 * mini-program packages and receive their events. initialize2 builds the SDK config from the menu
 * fields and reports success asynchronously. startApp2 only launches once isInitialized reports
 * true, so it must follow a successful initialisation. setEventListener turns SDK events into
 * listener calls, sending the router event apart from the rest, and releaseWgt maps the SDK's
 * numeric release result onto success or error.
 */
package component.uniapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.component.WXComponent;

import component.uniapp.bean.AppVersion;
import component.uniapp.bean.BaseUniEvenModel;
import component.uniapp.eventback.InitCallback;
import component.uniapp.eventback.ZwwlAppEventBackListener;
import component.uniapp.eventback.ZwwlWgtListener;
import component.uniapp.json.JsonUtils2;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPJSCallback;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.MenuActionSheetItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UniAppManager {
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile UniAppManager instance;
    /**
     * Handed to the SDK config in initialize2; the list starts empty and nothing in this class
     * adds to it.
     */
    private List<MenuActionSheetItem> menuItems = new ArrayList<>();
    /**
     * Default menu text style passed to the SDK config in initialize2.
     */
    private String menuFontSize = "16px";
    private String menuFontWeight = "normal";
    private String menuFontColor = "#000000";

    public static UniAppManager getInstance() {
        // The first unlocked check skips synchronisation once the instance exists; the second
        // check inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized(UniAppManager.class){
                if (instance == null) {
                    instance = new UniAppManager();
                }
            }
        }
        return instance;
    }

    /*
     * 获取插件的版本信息
     * appId为空或未获取到版本信息时返回null
     */
    public AppVersion getAppVersion(String appId){
        AppVersion version = null;
        if (!TextUtils.isEmpty(appId)) {
            // When the SDK returns null, version stays null and the method returns null.
            JSONObject jsVersion = DCUniMPSDK.getInstance().getAppVersionInfo(appId);
            if (jsVersion != null) {
                // Goes through a string so JsonUtils2 can map it onto AppVersion; a parse failure
                // there also yields null.
                version = JsonUtils2.parseObject(jsVersion.toString(), AppVersion.class);
            }
        }
        return version;
    }

    public void initialize2(Application context, boolean isCapsule, final InitCallback callback){
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(isCapsule)
                .setMenuDefFontSize(this.menuFontSize)
                .setMenuDefFontColor(this.menuFontColor)
                .setMenuDefFontWeight(this.menuFontWeight)
                .setMenuActionSheetItems(menuItems)
                .build();
        // Initialisation finishes asynchronously and the result is passed to callback without a
        // null check, so callback must not be null.
        DCUniMPSDK.getInstance().initialize(context, config, new DCUniMPSDK.IDCUNIMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean isSuccess) {
                callback.onInitFinished(isSuccess);
            }
        });
    }

    /*
     * 检查SDK是否已经初始化成功
     */
    public boolean isInitialized(){
        return DCUniMPSDK.getInstance().isInitialize();
    }

    /*
     * 注册组件
     */
    public void registerComponent(String componentName, Class<? extends WXComponent> component) throws WXException {
        WXSDKEngine.registerComponent(componentName, component);
    }
    /*
    设置事件监听
     */
    public void setEventListener(final ZwwlAppEventBackListener listener){
        if(listener!=null){
            // Replaces the SDK's single event callback; a null listener leaves any earlier
            // registration in place.
            DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new DCUniMPSDK.IOnUniMPEventCallBack() {
                @Override
                public void onUniMPEventReceive(final String eventName, Object data, DCUniMPJSCallback callback) {
                    // Events with a null or empty name are dropped without notifying the listener.
                    if( !TextUtils.isEmpty(eventName)){
                        BaseUniEvenModel model = new BaseUniEvenModel();
                        model.setEventName(eventName);
                        model.setEventData(data);
                        switch (eventName){
                            case "zwwl_router":
                                // Router events pass only data.toString(), so their data must not
                                // be null, and the JS callback is not forwarded.
                                listener.onRouterEvent(data.toString());
                                break;
                            default:
                                // Every other event gets its name and data wrapped in a model,
                                // plus the JS callback for replying to the mini-program.
                                listener.onEvent(model,callback);
                                break;
                        }

                    }
                }
            });
        }
    }

    public void releaseWgt(String sdcardPath, String innerPath, final ZwwlWgtListener wgtListener){
        // If either path is empty, nothing is released and the listener is never called.
        if(!TextUtils.isEmpty(sdcardPath) && !TextUtils.isEmpty(innerPath)){
            DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(sdcardPath, innerPath, new ICallBack() {
                @Override
                public Object onCallBack(int code, Object pArgs) {
                    if(wgtListener != null){
                        // The SDK reports 1 for success; any other code, such as 0 or -1, is
                        // treated as an error.
                        if(code == 1){
                            wgtListener.onSuccess();
                        }else{
                            wgtListener.onError();
                        }
                    }
                    return null;
                }
            });
        }
    }

    /*
     * 启动小程序
     */
    public void startApp2(Context context, String appid, Class activity, String arg, JSONObject options) throws Exception {
        // When the SDK is not initialised this returns silently without starting anything, so call
        // it only after the init callback reports success.
        if(isInitialized()){
            DCUniMPSDK.getInstance().startApp(context, appid, activity, arg, options);
        }
    }
}
