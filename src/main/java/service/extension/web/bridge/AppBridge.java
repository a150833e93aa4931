/*
 * Lets web pages check whether a native app is installed, open it, or download it. handle maps the
 * action name through action2Method to the same-named static method here, resolves it once by
 * reflection and caches it softly. isAppInstalled stores the package name taken from the scheme's
 * host in a static field, and downloadApp later reuses it, so a page should check installation
 * before asking to download.
 */
package service.extension.web.bridge;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.util.WebViewUtils;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

import uniform.custom.cache.ActivityStack;
import uniform.custom.utils.AppInstallUtils;
import uniform.custom.utils.SchemeUtils;

/**
 *  Function: H5与App通讯
 */
public class AppBridge {



    public static final String HANDLE_NAME = "App";

    private static String appPackageName;
    public static final Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            handleMethod = AppBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    /**
     * Maps each action to its handler entry. A null reference means the method is not resolved
     * yet, and an action missing from this map makes handle return null.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("openApp", new HandlerMethod("openApp", null));
            put("isAppInstalled", new HandlerMethod("isAppInstalled", null));
            put("downloadApp", new HandlerMethod("downloadApp", null));
        }
    };

    public static void downloadApp(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        String appScheme = jsonObject.getString("url");
        WebViewUtils.log("-------openScheme----downloadApp---" + appScheme);
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            // Uses the package stored by the last isAppInstalled call, or else a fixed one. With
            // no activity on top of the stack, nothing is downloaded.
            if(appPackageName!=null&&appPackageName.length()>0){
                AppInstallUtils.downloadApp(activity, appPackageName);
            }else{
                AppInstallUtils.downloadApp(activity, "com.alvobex.live");
            }
        }
    }

    public static String handle(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethodObj = action2Method.get(action);
        if (handlerMethodObj != null) {
            // Looks the method up again when the entry was never filled or its soft reference was
            // cleared under memory pressure.
            if (handlerMethodObj.method == null || handlerMethodObj.method.get() == null) {
                Method method = AppBridge.class.getMethod(handlerMethodObj.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class});
                handlerMethodObj.method = new SoftReference<>(method);
            }
            return (String) handlerMethodObj.method.get().invoke(null, action, isSync, callbackId, callbackName, jsonObject, basisView);
        }
        return null;
    }


    public static void isAppInstalled(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        String appScheme = jsonObject.getString("scheme");
        // Overwritten on every call, even with null, in which case a later downloadApp uses the
        // fixed package.
        appPackageName=SchemeUtils.getHost(appScheme);
        WebViewUtils.log("-------isAppInstalled----appScheme---" + appScheme+"-----"+appPackageName);
        boolean result=appPackageName!=null&&SchemeUtils.isAppInstalled(appPackageName);
        if(result){
            // The flag goes out as the string "1" or "0". A null package answers "0" without
            // querying the system.
            basisView.onJsCallback(callbackId, callbackName, "{\"isAppInstalled\": \"1\"}");
        }else{
            basisView.onJsCallback(callbackId, callbackName, "{\"isAppInstalled\": \"0\"}");
        }

    }

    public static void openApp(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        String appScheme = jsonObject.getString("scheme");
        WebViewUtils.log("-------openScheme----appScheme---" + appScheme);
        SchemeUtils.openScheme(appScheme);
    }


}
