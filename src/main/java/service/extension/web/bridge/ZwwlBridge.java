/*
 * Exposes device-side actions to web pages: the loading dialog, slide-to-close, the status bar
 * height and a phone number action. handle maps the action through action2Method to the same-named
 * static method, resolved by reflection and cached softly, then invokes it. Every handler casts
 * the view to CoursePanelView, so these actions work only from that panel. getStatusBarHeight is
 * the only handler that returns a value; the void handlers make handle return null.
 */
package service.extension.web.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.view2.CoursePanelView;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

/**
 * Function: H5方法调用Native方法注册类
 */

/**
 * 添加新方法步骤：
 * 1>.增加action2Method中的方法名
 * 2>.添加同名的函数对应action2Method中的函数名,参数按格式添加,非纯粹回调函数返回值需要为String
 */

public class ZwwlBridge {

    public final static String HANDLE_NAME = "Device";
    /**
     * Held for dispatch by reflection. It is null if the lookup fails.
     */
    public final static Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            handleMethod = ZwwlBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    /**
     * A name whose method is missing throws NoSuchMethodException from handle on first use, not
     * when the class loads.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("isAllowSlide", new HandlerMethod("isAllowSlide", null));
            put("showLoadingDialog", new HandlerMethod("showLoadingDialog", null));
            put("hideLoadingDialog", new HandlerMethod("hideLoadingDialog", null));
            put("getStatusBarHeight", new HandlerMethod("getStatusBarHeight", null));
            put("cellphone", new HandlerMethod("cellphone", null));
        }
    };

    public static void cellphone(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // The phone number is passed on unchecked. A view that is not a CoursePanelView makes the
        // cast fail inside invoke.
        String phone = jsonObject.getString("phone");
        ((CoursePanelView)basisView).cellPhone(phone);
    }

    public static String getStatusBarHeight(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        String statusBarHeight = ((CoursePanelView)basisView).getStatusBarHeight();
        // Sync calls get the height as the return value. Async calls get it through the callback
        // and return an empty string, which handle passes back unchanged.
        if (isSync) {
            return statusBarHeight;
        } else {
            basisView.onJsCallback(callbackId, callbackName, statusBarHeight);
            return "";
        }
    }

    public static String handle(String action, boolean isSync, String callbackId, String callbackName, final JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethodObj = action2Method.get(action);
        if (handlerMethodObj != null) {
            if (handlerMethodObj.method == null || handlerMethodObj.method.get() == null) {
                Method method = ZwwlBridge.class.getMethod(handlerMethodObj.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class});
                handlerMethodObj.method = new SoftReference<>(method);
            }
            // Exceptions thrown by a handler, such as a failed cast, surface wrapped in
            // InvocationTargetException.
            return (String) handlerMethodObj.method.get().invoke(null, action, isSync, callbackId, callbackName, jsonObject, basisView);
        }
        return null;
    }

    //隐藏加载中
    public static void hideLoadingDialog(String action, boolean isSync, String callbackId, String callbackName, final JSONObject jsonObject, BasisView basisView) {
        ((CoursePanelView)basisView).hideLoadingDialog();
    }

    //是不是允许右滑关闭Activity
    public static void isAllowSlide(String action, boolean isSync, String callbackId, String callbackName, final JSONObject jsonObject, BasisView basisView) {
        ((CoursePanelView)basisView).isAllowSlide(jsonObject);
    }

    //显示加载中
    public static void showLoadingDialog(String action, boolean isSync, String callbackId, String callbackName, final JSONObject jsonObject, BasisView basisView) {
        // A missing "tips" key gives the dialog null text.
        String text = jsonObject.getString("tips");
        ((CoursePanelView)basisView).showLoadingDialog(text);
    }


}
