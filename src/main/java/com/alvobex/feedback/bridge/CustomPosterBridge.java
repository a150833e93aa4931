/*
 * Dispatches web page calls made under the "custom_poster" handle name to static methods named
 * after each action. Those methods read their arguments from callInfo and forward them to a
 * CustomPosterBridgeView. HANDLE_METHOD exposes handle for reflective registration; handle looks
 * up the action, resolves the target Method by name on first use and keeps it behind a soft
 * reference.
 */
package com.alvobex.feedback.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

public class CustomPosterBridge {

    // 用户注册Bridge
    public static final String HANDLE_NAME = "custom_poster";

    /**
     * Stays null if handle's signature changes, since the lookup failure is only printed.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method m = null;
        try {
            m = CustomPosterBridge.class.getMethod("handle"
                    , String.class, boolean.class, String.class, String.class
                    , JSONObject.class, CustomPosterBridgeView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = m;
    }

    public static String handle(String action, boolean isJsTagCall
            , String params, String cb
            , JSONObject callInfo, CustomPosterBridgeView view) throws Exception {
        String callBackFun = null;
        // An action not in the map returns null without invoking anything.
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            // The Method is looked up again when it was never cached or when the soft reference
            // has been cleared under memory pressure.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method m =
                        CustomPosterBridge.class.getMethod(handlerMethod.name
                                , String.class, boolean.class, String.class, String.class
                                , JSONObject.class, CustomPosterBridgeView.class);
                handlerMethod.method = new SoftReference<>(m);
            }
            // selectPicture and savePicture return void, so invoke yields null and handle returns
            // null for them.
            callBackFun = (String) handlerMethod.method.get().invoke(null, action, isJsTagCall, params, cb,
                    callInfo, view);
        }

        return callBackFun;
    }

    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("selectPicture", new HandlerMethod("selectPicture", null));
            put("share", new HandlerMethod("share", null));
            put("savePicture", new HandlerMethod("savePicture", null));
        }
    };

    /**
     * 选择相片
     */
    public static void selectPicture(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, CustomPosterBridgeView view) {

        // Sizes default to 0 when the page omits them: getInteger returns null and unboxing
        // throws, which is caught. If only width is given, width is kept and height stays 0, so
        // the editor gets no fixed ratio.
        int width = 0;
        int height = 0;

        try {
            width = callInfo.getInteger("width");
            height = callInfo.getInteger("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // params and cb are passed on as the callback id and function that will receive the upload
        // result.
        view.selectPicture(width, height, params, cb);
    }

    /**
     * 保存图片到相册
     */
    public static void savePicture(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, CustomPosterBridgeView view) {
        // A missing imgUrl arrives as null, which the activity's savePicture ignores.
        String imgUrl = callInfo.getString("imgUrl");
        view.savePicture(imgUrl);
    }

}
