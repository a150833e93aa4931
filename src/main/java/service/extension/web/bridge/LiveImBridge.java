/*
 * Gives web pages a single chat action, prepareChat, reached through handle, which finds the
 * same-named static method via action2Method, caches it in a soft reference and invokes it.
 */
package service.extension.web.bridge;

import com.alibaba.fastjson.JSONObject;

import component.event.Event;
import component.event.EventDispatcher;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

/**
 * IM与H5通讯
 */
public class LiveImBridge {
    public final static String HANDLE_NAME = "ChatRoom";
    /**
     * Reflected handle, for callers that dispatch to this bridge by reflection. If the lookup
     * fails, it stays null after the stack trace is printed.
     */
    public final static Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            handleMethod = LiveImBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("prepareChat", new HandlerMethod("prepareChat", null));
        }
    };

    public static String handle(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethodObj = action2Method.get(action);
        if (handlerMethodObj != null) {
            if (handlerMethodObj.method == null || handlerMethodObj.method.get() == null) {
                Method method = LiveImBridge.class.getMethod(handlerMethodObj.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class});
                handlerMethodObj.method = new SoftReference<>(method);
            }
            // prepareChat is void, so invoke returns null and handle returns null too. Errors
            // thrown inside it arrive wrapped in InvocationTargetException.
            return (String) handlerMethodObj.method.get().invoke(null, action, isSync, callbackId, callbackName, jsonObject, basisView);
        }
        return null;
    }


    public static void prepareChat(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        // Ignores the payload and sends no callback to the page. The call only raises a fixed
        // event for listeners registered with the dispatcher.
        EventDispatcher.getInstance().dispatch(new Event(1000, 0));
    }


}
