/*
 * Forwards order payment requests from a web page to the native payment view. handle maps the
 * action through action2Method to orderPay, resolves it by reflection with the view typed as
 * OrderPayView, caches the Method softly and invokes it. orderPay then copies the order fields out
 * of the JSON and passes them to the view's orderPay.
 */
package service.extension.web.bridge;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.view2.OrderPayView;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

/**
 * Description: 在线支付交易
 * source: PayBridge
 */
public class PayBridge {

    public final static String HANDLE_NAME = "OrderBusiness";
    public final static Method HANDLE_METHOD;

    static {
        Method handleMethod = null;
        try {
            handleMethod = PayBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        HANDLE_METHOD = handleMethod;
    }

    private final static Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("orderPay", new HandlerMethod("orderPay", null));
        }
    };

    public static String handle(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, BasisView basisView) throws Exception {
        HandlerMethod handlerMethodObj = action2Method.get(action);
        if (handlerMethodObj != null) {
            if (handlerMethodObj.method == null || handlerMethodObj.method.get() == null) {
                Method method = PayBridge.class.getMethod(handlerMethodObj.name,
                        new Class[]{String.class, boolean.class, String.class, String.class, JSONObject.class, OrderPayView.class});
                handlerMethodObj.method = new SoftReference<>(method);
            }
            return (String) handlerMethodObj.method.get().invoke(null, action, isSync, callbackId, callbackName, jsonObject, basisView);
        }
        // Unknown actions return null without touching the view.
        return null;
    }


    public static void orderPay(String action, boolean isSync, String callbackId, String callbackName, JSONObject jsonObject, OrderPayView basisView) {
        // Absent keys come back as null strings and are passed on unchanged.
        String orderNo = jsonObject.getString("order_no");
        String thirdOrderNo = jsonObject.getString("third_order_no");
        String appId = jsonObject.getString("app_id");
        String productName = jsonObject.getString("product_name");
        String orderPrice = jsonObject.getString("order_price");
        // A missing flag defaults to false: {} gives false, while {"is_support_zh": true} gives
        // true.
        boolean isSupportZh = jsonObject.getBoolean("is_support_zh")!=null?jsonObject.getBoolean("is_support_zh"):false;
        basisView.orderPay(orderNo,thirdOrderNo, appId, productName, orderPrice, isSupportZh);

    }


}
