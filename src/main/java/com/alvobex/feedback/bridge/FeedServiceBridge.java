/*
 * Routes "feedBack" web calls by action name to static handlers that pull fields from callInfo and
 * call the FeedServiceBridgeView host. Method objects are found by name on first use and kept
 * behind soft references. Every handler here returns void, so handle returns null for known and
 * unknown actions alike.
 */
package com.alvobex.feedback.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

public class FeedServiceBridge {

    // 用户注册Bridge
    public static final String HANDLE_NAME = "feedBack";

    /**
     * Null only if handle cannot be found, which is printed rather than thrown.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method m = null;
        try {
            m = FeedServiceBridge.class.getMethod("handle"
                    , String.class, boolean.class, String.class, String.class
                    , JSONObject.class, FeedServiceBridgeView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = m;
    }

    public static String handle(String action, boolean isJsTagCall
            , String params, String cb
            , JSONObject callInfo, FeedServiceBridgeView view) throws Exception {
        String callBackFun = null;
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // A cleared soft reference triggers a fresh getMethod lookup, and the map entry is
            // updated in place.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method m =
                        FeedServiceBridge.class.getMethod(handlerMethod.name
                                , String.class, boolean.class, String.class, String.class
                                , JSONObject.class, FeedServiceBridgeView.class);
                handlerMethod.method = new SoftReference<>(m);
            }
            callBackFun = (String) handlerMethod.method.get().invoke(null, action, isJsTagCall, params, cb,
                    callInfo, view);
        }

        return callBackFun;
    }

    /**
     * Keys are the action names the page sends; each value names a static method below, which must
     * take the same six parameters as handle or getMethod throws.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("cellphone", new HandlerMethod("cellphone", null));
            put("selectPicture", new HandlerMethod("selectPicture", null));
            put("pushWebView", new HandlerMethod("pushWebView", null));
            put("getUserInfo", new HandlerMethod("getUserInfo", null));
        }
    };

    /**
     * 拨打电话
     */
    public static void cellphone(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, FeedServiceBridgeView view) {
        // A missing phone arrives as null and is passed on unchanged.
        String phone = callInfo.getString("phone");
        view.cellphone(phone);
    }

    /**
     * 选择相片
     */
    public static void selectPicture(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, FeedServiceBridgeView view) {

        // maxCount stays text here; the activity parses it, so "2" allows two images.
        String maxCount = callInfo.getString("maxCount");
        view.selectPicture(maxCount,params,cb);
    }

    /**
     * 跳转WebView
     */
    public static void pushWebView(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, FeedServiceBridgeView view) {

        String url = callInfo.getString("url");
        view.pushWebView(url);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, FeedServiceBridgeView view) {
        // Only the callback id and function are passed; the token lookup happens in the view.
        view.getUserInfo(params, cb);
    }

}
