/*
 * Submits an after-sales application by POST. Each constructor fills the shared params map with
 * the uid from PassportManager plus order fields, then calls post(). The longer constructor sends
 * total, type, reason, order type, description, video and picture. The shorter one sends only the
 * order detail id and reason, with sales_type fixed at "0". The response object is parsed into an
 * ApplyBean on the UI thread, and a parse failure reaches the listener as a null bean with a parse
 * ErrorMsg.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ApplyBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import service.passport.PassportManager;

public class AfterSalesApplyRequest extends BaseApiFetcher {

    /**
     * Created by its field initializer, which runs after super(activity) returns and before either
     * constructor body, so the puts in both constructors always have a map.
     */
    private HashMap<String,String> params = new HashMap<>();

    private FetchResultListener<ApplyBean> callback;

    private Activity activity;

    public AfterSalesApplyRequest(Activity activity, long orderId, int total,
                                  int sales_type, int sales_reason, int sales_order_type,
                                  String description, String video, String picture,
                                  FetchResultListener<ApplyBean> listener){
        super(activity);

        this.activity = activity;

        this.callback = listener;

        params.put("user_id", PassportManager.getInstance().getUserUid());
        // Concatenation with an empty string gives decimal text; for example, orderId 1024 becomes
        // "1024", and the int fields are converted the same way.
        params.put("order_detail_id", orderId+"");
        params.put("total", total+"");
        params.put("sales_type", sales_type+"");
        params.put("sales_reason", sales_reason+"");
        params.put("sales_order_type", sales_order_type+"");
        // String concatenation turns a null description, video or picture into the text "null".
        // For example, a missing video is sent as video=null rather than left out.
        params.put("description", description+"");
        params.put("video", video+"");
        params.put("picture", picture+"");
        post();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.salesApplyUrl();
    }

    @Override
    protected void onResult(JSONObject object, JSONArray array, ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApplyBean applyBean = null;
                    ErrorMsg err = error;
                    if (object != null) {
                        try {
                            applyBean = JSON.parseObject(object.toString(), ApplyBean.class);
                        } catch (Exception parseError) {
                            parseError.printStackTrace();
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    callback.onResult(applyBean, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * orderId is already a String here, so the +"" only changes a null id, which becomes "null".
     * The keys total, sales_order_type, description, video and picture are not put at all.
     */
    public AfterSalesApplyRequest(Activity activity, String orderId,
                                  String sales_reason, FetchResultListener<ApplyBean> listener){
        super(activity);

        this.activity = activity;

        this.callback = listener;

        params.put("user_id", PassportManager.getInstance().getUserUid());
        params.put("order_detail_id", orderId+"");
        params.put("sales_type", "0");
        params.put("sales_reason", sales_reason+"");
        post();
    }

}
