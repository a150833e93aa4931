/*
 * Answers web page requests for the current user's profile and passport token. handle looks the
 * action up in action2Method, resolves the same-named static method once by reflection, keeps it
 * in a soft reference and invokes it. Each handler replies through the view's JS callback, so
 * handle returns null. The profile comes from StudentInfoManager, and the token comes from the
 * passport obtained through ServiceTransfer.
 */
package service.extension.web.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.util.WebViewUtils;
import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

/**
 * 用户属性相关的通信
 */

public class UserInfoBridge {

    public final static String HANDLE_NAME = "UserInfo";
    public final static Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            handleMethod = UserInfoBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    /**
     * Each entry's name must match a public static method here that has the six-parameter
     * signature used in handle.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("getUserInfo", new HandlerMethod("getUserInfo", null));
            put("getUserToken", new HandlerMethod("getUserToken", null));
            put("getUserInformation", new HandlerMethod("getUserInformation", null));
        }
    };



    public static void getUserInfo(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        StudentMsgHolderEntity userInfo =StudentInfoManager.getInstance().getStudentMsg();
        // fastjson serializes the entity's bean properties, and a null entity becomes the text
        // null.
        String userJsonToString=JSON.toJSONString(userInfo);
        WebViewUtils.log("-------getUserInfo-------" + userJsonToString);
        basisView.onJsCallback(callbackId, callbackName, userJsonToString);
    }


    public static void getUserInformation(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        String usertoken =  ServiceTransfer.$().getPassport().getToken();
        StudentMsgHolderEntity userInfo =StudentInfoManager.getInstance().getStudentMsg();
        // Logs the entity's toString output, not its JSON form.
        WebViewUtils.log("-------getUserInformation----userJsonToString---" + userInfo);
        HashMap map=new HashMap();
        // Reply shape: {"userinfo": {...}, "usertoken": "..."}.
        map.put("userinfo",userInfo);
        map.put("usertoken",usertoken);
        String userJsonToString=JSON.toJSONString(map);
        // the payload carries the token, so it is not logged
        WebViewUtils.log("-------getUserInformation-------");
        basisView.onJsCallback(callbackId, callbackName, userJsonToString);
    }

    public static void getUserToken(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) {
        String usertoken =  ServiceTransfer.$().getPassport().getToken();
        WebViewUtils.log("-------getUserToken-------");
        // The token is sent as plain text, not wrapped in JSON like the other two replies.
        basisView.onJsCallback(callbackId, callbackName, usertoken);
    }


    public static String handle(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethodObj = action2Method.get(action);
        if (handlerMethodObj != null) {
            // Resolved lazily, and again after the soft reference is cleared, so the first call
            // for each action pays for the reflection lookup.
            if (handlerMethodObj.method == null || handlerMethodObj.method.get() == null) {
                Method method = UserInfoBridge.class.getMethod(handlerMethodObj.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class});
                handlerMethodObj.method = new SoftReference<>(method);
            }
            return (String) handlerMethodObj.method.get().invoke(null, action, isSync, callbackId, callbackName, jsonObject, basisView);
        }
        return null;
    }


}
