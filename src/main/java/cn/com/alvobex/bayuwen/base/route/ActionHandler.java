/*
 * Receives action links from RouteCenter as the URI path in actionType plus the query parameters
 * in params.
 */
package cn.com.alvobex.bayuwen.base.route;

import android.content.Context;

import java.util.Map;

/**
 * <p>Description: action处理逻辑类，由RouteCenter调用</>
 */

public class ActionHandler {

    public static void handleAction(Context context, String actionType, Map<String, String> params) {

    }

}
