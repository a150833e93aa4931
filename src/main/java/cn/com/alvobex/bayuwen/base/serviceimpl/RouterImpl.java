/*
 * Exposes RouteCenter as the IRouter service, printing any exception from routing instead of
 * letting it reach the caller.
 */
package cn.com.alvobex.bayuwen.base.serviceimpl;

import android.content.Context;

import cn.com.alvobex.bayuwen.base.route.RouteCenter;

import service.interfaces.IRouter;

public class RouterImpl implements IRouter {
    @Override
    public void route(Context context, String url) {
        try {
            RouteCenter.route(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
