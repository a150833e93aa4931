/*
 * Answers "UserInfo" web calls by reading user, student, VIP and token data and returning it
 * through the view's onJsCallback. handle maps the action name to a static method of the same
 * name, resolving it through reflection and caching it softly. The handlers return nothing, so
 * every reply goes through the callback, with params as the callback id and cb as the function.
 * Student and VIP data come from two preference files; user JSON and the token come from the
 * passport service.
 */
package com.alvobex.feedback.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.feedback.web.data.model.StudentListEntity;
import com.alvobex.feedback.web.data.model.UserInfoEntity;
import com.alvobex.feedback.web.data.model.VipInfoEntity;

import component.toolkit.utils.SPUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

public class UserInfoBridge {

    // 用户注册Bridge
    public static final String HANDLE_NAME = "UserInfo";

    /**
     * Holds the reflective handle signature taking BasisView; null when that lookup fails.
     */
    public static final Method HANDLE_METHOD;

    static {
        Method m = null;
        try {
            m = UserInfoBridge.class.getMethod("handle"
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
        // An action not in the map returns null and no callback is sent.
        HandlerMethod handlerMethod = action2Method.get(action);
        if (handlerMethod != null) {
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method m =
                        UserInfoBridge.class.getMethod(handlerMethod.name
                                , String.class, boolean.class, String.class, String.class
                                , JSONObject.class, BasisView.class);
                // Replaces a missing or cleared reference so later calls skip getMethod.
                handlerMethod.method = new SoftReference<>(m);
            }
            callBackFun = (String) handlerMethod.method.get().invoke(null, action, isJsTagCall, params, cb,
                    callInfo, view);
        }

        return callBackFun;
    }

    /**
     * Each key must match a public static method with handle's parameter list; the last entry
     * bundles all four kinds of data into one reply.
     */
    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("getUserInfo", new HandlerMethod("getUserInfo", null));
            put("getStudentInfo", new HandlerMethod("getStudentInfo", null));
            put("getVIPInfo", new HandlerMethod("getVIPInfo", null));
            put("getUserToken", new HandlerMethod("getUserToken", null));

            // 所有基础数据：用户、学生、VIP、Token
            put("getUserInformation", new HandlerMethod("getUserInformation", null));
        }
    };


    /**
     * 获取学生信息
     */
    public static void getStudentInfo(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        // 直接在此获取
        String student_info_json = SPUtils.getInstance("answers_sp_student_info").getString("student_info_json", "");
        // Sends the stored JSON text unchanged, or an empty string when nothing is saved.
        view.onJsCallback(params, cb, student_info_json);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {

        // 直接在此获取
        String userInfo = ServiceTransfer.$().getPassport().getUserJsonToString();
        // Passes the passport's user JSON text straight through without parsing it.
        view.onJsCallback(params, cb, userInfo);
    }

    /**
     * 获取VIP信息
     */
    public static void getVIPInfo(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        // 直接在此获取
        String user_vip_json = SPUtils.getInstance("answers_sp_user_info").getString("user_vip_json", "");
        // Empty string when no VIP JSON has been stored.
        view.onJsCallback(params, cb, user_vip_json);
    }

    /**
     * 获取用户Token
     */
    public static void getUserToken(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        // 直接在此获取
        String token = ServiceTransfer.$().getPassport().getToken();
        // The raw token string is sent as is, not wrapped in JSON.
        view.onJsCallback(params, cb, token);
    }

    /**
     * 获取所有信息
     */
    public static void getUserInformation(String action, boolean isJsTagCall, String params, String cb
            , JSONObject callInfo, BasisView view) {
        String userInfo = ServiceTransfer.$().getPassport().getUserJsonToString();
        String uservip_info = SPUtils.getInstance("answers_sp_user_info").getString("user_vip_json", "");
        String student_info = SPUtils.getInstance("answers_sp_student_info").getString("student_info_json", "");
        String token = ServiceTransfer.$().getPassport().getToken();

        // Empty sources become default entities, so all three objects appear in the reply even
        // when nothing is stored; non-empty text that fails to parse as the entity makes fastjson
        // throw, and the exception escapes through handle.
        UserInfoEntity infoEntity = TextUtils.isEmpty(userInfo) ? new UserInfoEntity() : JSON.parseObject(userInfo, UserInfoEntity.class);
        StudentListEntity studentInfo = TextUtils.isEmpty(student_info) ? new StudentListEntity() : JSON.parseObject(student_info, StudentListEntity.class);
        VipInfoEntity vipInfoEntity = TextUtils.isEmpty(uservip_info) ? new VipInfoEntity() : JSON.parseObject(uservip_info, VipInfoEntity.class);

        // The reply looks like
        // {"userinfo":{...},"studentinfo":{...},"vipinfo":{...},"usertoken":"..."}; with
        // fastjson's default settings a null token leaves the usertoken key out.
        Map<String, Object> result = new HashMap<>();
        result.put("userinfo", infoEntity);
        result.put("studentinfo", studentInfo);
        result.put("vipinfo", vipInfoEntity);
        result.put("usertoken", token);

        view.onJsCallback(params, cb, JSON.toJSONString(result));
    }


}
