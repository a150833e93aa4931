package cn.com.alvobex.bayuwen.base.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.alvobex.old.activity.shop.ShopActivity;
import cn.com.alvobex.old.activity.shop.ShopCarActivity;
import cn.com.alvobex.old.activity.shop.ShopDetailActivity;
import cn.com.alvobex.old.activity.shop.ShopOrderActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.encrypt.Base64;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import uniform.custom.utils.ProcessUtils;

public class RouteCenter {

    /**
     * The generic shop prefix also matches the longer ones, so it must stay last in the chain. A
     * missing or empty required query parameter returns without starting anything.
     */
    private static void openShopPage(Context context, String scheme, Uri uri) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (scheme.startsWith("eduapp://app.example/shop/productdetail")) {
            String goodsId = uri.getQueryParameter("productid");
            if (TextUtils.isEmpty(goodsId)) {
                return;
            }
            intent.setClass(context, ShopDetailActivity.class);
            intent.putExtra("goods_id", goodsId);
        } else if (scheme.startsWith("eduapp://app.example/shop/order")) {
            String initTabNum = uri.getQueryParameter("tab");
            if (TextUtils.isEmpty(initTabNum)) {
                return;
            }
            intent.setClass(context, ShopOrderActivity.class);
            intent.putExtra("initTabNum", initTabNum);
        } else if (scheme.startsWith("eduapp://app.example/shop/shopcar")) {
            intent.setClass(context, ShopCarActivity.class);
        } else if (scheme.startsWith("eduapp://app.example/shop")) {
            String initTabNum = uri.getQueryParameter("tab");
            if (TextUtils.isEmpty(initTabNum)) {
                return;
            }
            intent.setClass(context, ShopActivity.class);
            intent.putExtra("shop_no", initTabNum);
        } else {
            return;
        }
        // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added; the
        // passed context only names the target component.
        App.getInstance().app.startActivity(intent);
    }

    public static void route(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return;
        }
        if (scheme.startsWith("eduapp://app.example/view")) {
            //跳转页面
            scheme = scheme.replace("eduapp://app.example/view", "eduapp://app.example");
            Uri uri = Uri.parse(scheme);
            if (scheme.startsWith("eduapp://app.example/webview/out")) {//跳转外部浏览器
                String url = uri.getQueryParameter("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    Intent intent2 = new Intent();
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse(url));
                    App.getInstance().app.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (scheme.startsWith("eduapp://app.example/wx/miniprogram")) { //跳转微信小程序

                // userName ends up as the query value or empty, and an empty value skips the
                // launch in favour of otherRouter.
                String userName = "";
                String userNameParam = uri.getQueryParameter("userName");
                if (userNameParam != null) {
                    userName = userName + userNameParam;
                }
                String otherRouter = uri.getQueryParameter("otherRouter");
                if (!TextUtils.isEmpty(otherRouter)) {
                    // otherRouter and path are Base64-decoded before use; otherRouter is a
                    // complete fallback link that goes through route again.
                    otherRouter = Base64.decode2String(otherRouter);
                }
                String wxPath = uri.getQueryParameter("path");

                if (!TextUtils.isEmpty(wxPath)) {
                    wxPath = Base64.decode2String(wxPath);
                }
                IWXAPI api = WXAPIFactory.createWXAPI(App.getInstance().app, "YOUR_WECHAT_APP_ID");
                // Launches only when either check finds WeChat and a userName is present;
                // otherwise a non-empty otherRouter is routed recursively with the application
                // context.
                if ((api.isWXAppInstalled() || ProcessUtils.isWechatInstalled()) && !TextUtils.isEmpty(userName)) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 填小程序原始id
                    if (!TextUtils.isEmpty(wxPath)) {
                        req.path = wxPath;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    }
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                } else {
                    if (!TextUtils.isEmpty(otherRouter)) {
                        RouteCenter.route(App.getInstance().app, otherRouter);
                    }
                }
            }else if (scheme.startsWith("eduapp://app.example/shop")) {//跳转内部页面
                openShopPage(context, scheme, uri);
            } else {
                LogUtils.i("RouteCenter-----1--" + scheme + "------" + uri);
                // ARouter resolves the target from the path of the rewritten URI.
                ARouter.getInstance().build(uri).navigation(context);
            }

        } else if (scheme.startsWith("eduapp://app.example/action")) {
            //跳转动作
            scheme = scheme.replace("eduapp://app.example/action", "eduapp://app.example");
            LogUtils.i("RouteCenter-----2--" + scheme);
            Uri uri = Uri.parse(scheme);
            String actionType = uri.getPath();
            Iterator<String> iterator = uri.getQueryParameterNames().iterator();
            Map<String, String> map = new HashMap<>(16);
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = uri.getQueryParameter(key);
                // Empty keys are dropped, and a repeated key keeps only its first value because
                // getQueryParameter returns the first match.
                if (!TextUtils.isEmpty(key)) {
                    map.put(key, value);
                }
            }
            ActionHandler.handleAction(context, actionType, map);

        }
    }
}
