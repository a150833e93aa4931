/*
 * Dispatches a page's named action to a public static method of the same name, which pulls fixed
 * keys out of the JSON params and calls the matching BasisView method. handle resolves each
 * handler by reflection on first use and keeps it behind a SoftReference, so later calls skip the
 * lookup until memory pressure clears it. HANDLE_METHOD holds handle itself, resolved once when
 * the class loads, next to the name View.
 */
package service.web.system.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;

/**
 * A page's calls on the screen that shows it: each action calls the BasisView method of its name,
 * with the params read under that method's parameter names.
 */
public class ViewBridge {

    public static final String HANDLE_NAME = "View";
    /**
     * Stays null when the lookup below fails; the exception is only printed, so class loading
     * still succeeds.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            // The parameter types must match handle's signature exactly, or getMethod throws
            // NoSuchMethodException.
            handleMethod = ViewBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    /**
     * Only actions listed here are dispatched, even if a static method of another name exists.
     * Each entry starts with no cached method, and handle fills it in. A new action needs both an
     * entry here and a public static method with the same six parameters.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("exeRoute", new HandlerMethod("exeRoute", null));
            put("tryLogin", new HandlerMethod("tryLogin", null));
            put("loginoutAndTryLogin", new HandlerMethod("loginoutAndTryLogin", null));
            put("showLoginDialog", new HandlerMethod("showLoginDialog", null));
            put("doShare", new HandlerMethod("doShare", null));
            put("setTitle", new HandlerMethod("setTitle", null));
            put("setHeadBackground", new HandlerMethod("setHeadBackground", null));
            put("showTitleRightButtons", new HandlerMethod("showTitleRightButtons", null));
            put("closeView", new HandlerMethod("closeView", null));
            put("showLoading", new HandlerMethod("showLoading", null));
            put("openPicture", new HandlerMethod("openPicture", null));
            put("enableRefresh", new HandlerMethod("enableRefresh", null));
            put("disableRefresh", new HandlerMethod("disableRefresh", null));
            put("onRefreshFinish", new HandlerMethod("onRefreshFinish", null));
            put("putArg", new HandlerMethod("putArg", null));
            put("removeArg", new HandlerMethod("removeArg", null));
        }
    };

    /**
     * Returns null for an unlisted action. Otherwise it returns the handler's result cast to
     * String; each handler here is void, so invoke yields null and handle returns null as well.
     * Lookup and invoke exceptions propagate, and an exception thrown inside a handler arrives
     * wrapped in InvocationTargetException.
     */
    public static String handle(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethodObj = action2Method.get(action);
        if (handlerMethodObj != null) {
            // The lookup is repeated when no method was cached yet or the SoftReference has been
            // cleared.
            if (handlerMethodObj.method == null || handlerMethodObj.method.get() == null) {
                // getMethod only finds public methods, so every handler must stay public.
                Method method = ViewBridge.class.getMethod(handlerMethodObj.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class});
                handlerMethodObj.method = new SoftReference<>(method);
            }
            return (String) handlerMethodObj.method.get().invoke(null, action, isSync, callbackId, callbackName, jsonObject, basisView);
        }
        return null;
    }

    public static void exeRoute(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // fastjson's getString gives null for a missing key, so an absent route, method or key
        // reaches exeRoute as null.
        basisView.exeRoute(jsonObject.getString("route"), jsonObject.getString("method"), jsonObject.getString("key"));
    }

    public static void tryLogin(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.tryLogin();
    }

    public static void loginoutAndTryLogin(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.loginoutAndTryLogin();
    }

    public static void showLoginDialog(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.showLoginDialog();
    }

    public static void doShare(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // BasisView.doShare takes these nine strings by position, so the keys and the argument
        // order must stay in step.
        basisView.doShare(jsonObject.getString("type"), jsonObject.getString("platform"), jsonObject.getString("title"),
                jsonObject.getString("content"), jsonObject.getString("redirect"), jsonObject.getString("redirectURL"),
                jsonObject.getString("url"), jsonObject.getString("image"), jsonObject.getString("imageURL"));
    }

    public static void setTitle(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.setTitle(jsonObject.getString("title"));
    }

    public static void setHeadBackground(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.setHeadBackground(jsonObject.getString("color"));
    }

    public static void showTitleRightButtons(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // data is passed on as a nested JSONObject, or null when absent.
        basisView.showTitleRightButtons(jsonObject.getString("type"), jsonObject.getString("title"), jsonObject.getJSONObject("data"));
    }

    public static void closeView(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.closeView();
    }

    public static void showLoading(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // getBooleanValue gives false when isShow is missing.
        basisView.showLoading(jsonObject.getBooleanValue("isShow"));
    }

    public static void openPicture(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // getIntValue gives 0 for any missing coordinate or size; urls is passed as one string.
        basisView.openPicture(jsonObject.getString("urls"), jsonObject.getIntValue("x"), jsonObject.getIntValue("y"),
                jsonObject.getIntValue("width"), jsonObject.getIntValue("height"));
    }

    public static void enableRefresh(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.enableRefresh();
    }

    public static void disableRefresh(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.disableRefresh();
    }

    public static void onRefreshFinish(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.onRefreshFinish();
    }

    public static void putArg(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // value is passed as whatever the JSON held, such as a string, number, nested object or
        // array, without conversion to a string.
        basisView.putArg(jsonObject.getString("key"), jsonObject.get("value"));
    }

    public static void removeArg(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        basisView.removeArg(jsonObject.getString("key"));
    }
}
