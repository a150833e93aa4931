/*
 * Routes edit-student-info bridge actions by name to static handlers that all take the same six
 * parameters. The static block looks up handle by reflection and fills a table from action name to
 * a HandlerMethod whose Method is not yet resolved. handle finds the entry, resolves and caches
 * the Method on first use, then calls it.
 */
package business.mine.presentation.view.bridge;

import business.mine.callback.ActionCallback;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.system.bridge.HandlerMethod;

import uniform.custom.utils.ShareToastUtils;

public class EditStudentInfoBridge {
    public static final String HANDLE_NAME = "edit_student_info";
    public static final Method HANDLE_METHOD;
    private static final Map<String, HandlerMethod> action2Method;

    static {
        Method handleMethod = null;
        try {
            // If the lookup fails, the stack trace is printed and HANDLE_METHOD stays null.
            handleMethod = EditStudentInfoBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, ActionCallback.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
        // Each key's name must match a static method below with the same six parameters, or
        // getMethod in handle throws NoSuchMethodException.
        action2Method = new HashMap() {
            {
                put("selectPictures", new HandlerMethod("selectPictures", null));
                put("saveStudentInfo", new HandlerMethod("saveStudentInfo", null));
                put("nativeTips", new HandlerMethod("nativeTips", null));
            }
        };
    }

    public static String handle(String action, boolean isWeb, String callbackId, String type, JSONObject param, ActionCallback callback) throws Exception {
        HandlerMethod handlerMethod = action2Method.get(action);

        if (handlerMethod != null) {
            // The collector may clear a SoftReference, so either a missing reference or a cleared
            // one triggers a fresh lookup.
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = EditStudentInfoBridge.class.getMethod(handlerMethod.name, String.class, boolean.class, String.class, String.class, JSONObject.class, ActionCallback.class);
                handlerMethod.method = new SoftReference(method);
            }
            // The receiver is null because the targets are static. All three targets are void, so
            // invoke yields null and handle returns null. An unknown action also returns null.
            return (String) handlerMethod.method.get().invoke(null, action, isWeb, callbackId, type, param, callback);
        } else {
            return null;
        }
    }

    public static void selectPictures(String action, boolean isWeb, String callbackId, String type, JSONObject param, ActionCallback callback) {
        callback.onNeedPermission(callbackId, type);
    }

    public static void saveStudentInfo(String action, boolean isWeb, String callbackId, String type, JSONObject param, ActionCallback callback) {
        callback.onRefreshEvent();
    }

    public static void nativeTips(String action, boolean isWeb, String callbackId, String type, JSONObject param, ActionCallback callback) {
        // Expects param to have a tips entry; its string form is shown as a toast.
        String str = param.get("tips").toString();
        ShareToastUtils.showToast(str);
    }

}
