/*
 * Dispatches "zgxt" web calls for swipe-back control, dialing, a loading dialog, status bar height
 * and navigation visibility. handle resolves each action to a same-named static method through
 * reflection and caches it softly. The handlers cast the BasisView to ZgxtBridge2View, so the host
 * view must implement that interface or the cast throws. getStatusBarHeight is the only handler
 * that returns a value, and that value becomes handle's result.
 */
package com.alvobex.feedback.bridge;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.feedback.web.panel.ZgxtBridge2View;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

public class ZgxtBridge {

    public static final String HANDLE_NAME = "zgxt";

    /**
     * Null if handle cannot be found; the NoSuchMethodException is only printed.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method m = null;
        try {
            m = ZgxtBridge.class.getMethod("handle"
                    , String.class, boolean.class, String.class, String.class
                    , JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = m;
    }

    public static String handle(String action, boolean isJsTagCall
            , String params, String cb
            , JSONObject callInfo, BasisView view) throws Exception {
        String callBackFun = null;
        // Unknown action names yield null.
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method m =
                        ZgxtBridge.class.getMethod(handlerMethod.name
                                , String.class, boolean.class, String.class, String.class
                                , JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(m);
            }
            // Void handlers make invoke return null; getStatusBarHeight's string is passed through
            // as handle's result.
            callBackFun = (String) handlerMethod.method.get().invoke(null, action, isJsTagCall, params, cb
                    , callInfo, view);
        }

        return callBackFun;
    }

    /**
     * Values name the static methods below; the trailing comments describe what each action asks
     * of the host.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("isAllowSlide", new HandlerMethod("isAllowSlide", null));//是否允许滑动返回 真或假
            put("cellphone", new HandlerMethod("cellphone", null));//拨打电话
            put("showLoadingDialog", new HandlerMethod("showLoadingDialog", null));//显示Loading
            put("hideLoadingDialog", new HandlerMethod("hideLoadingDialog", null));//隐藏Loading
            put("getStatusBarHeight", new HandlerMethod("getStatusBarHeight", null));//获取顶部导航栏高度
            put("showCourseLiveNavigation", new HandlerMethod("showCourseLiveNavigation", null));// 显示/隐藏导航按钮
        }
    };

    // 是否允许滑动
    public static void isAllowSlide(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        ((ZgxtBridge2View) view).isAllowSlide(callInfo);
    }

    // 拨打电话
    public static void cellphone(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        // phone is null when the page omits it and is passed on unchanged.
        String phone = callInfo.getString("phone");
        ((ZgxtBridge2View) view).cellPhone(phone);
    }

    // 显示Loading
    public static void showLoadingDialog(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        // tips is passed through as is, and is null when the key is absent.
        String tips = callInfo.getString("tips");
        ((ZgxtBridge2View) view).showLoadingDialog(tips);
    }

    // 隐藏Loading
    public static void hideLoadingDialog(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        ((ZgxtBridge2View) view).hideLoadingDialog();
    }

    // 获取顶部导航栏高度
    public static String getStatusBarHeight(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        // 获取顶部
        String statusBarHeight = ((ZgxtBridge2View) view).getStatusBarHeight();
        // In callback mode the height goes to onJsCallback and an empty string is returned; a
        // direct tag call gets the height as the return value instead.
        if (!isJsTagCall) {// 通过回调函数返回
            view.onJsCallback(params, cb, statusBarHeight);
            return "";
        }
        return statusBarHeight;
    }

    // 显示/隐藏导航按钮
    public static void showCourseLiveNavigation(String action, boolean isJsTagCall, String params, String cb, JSONObject callInfo, BasisView view) {
        // 是否显示
        try {
            // A missing show key makes getBoolean return null and unboxing throws; the catch then
            // skips the view call, so navigation stays as it was.
            boolean show = callInfo.getBoolean("show");
            ((ZgxtBridge2View) view).showCourseLiveNavigation(show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
