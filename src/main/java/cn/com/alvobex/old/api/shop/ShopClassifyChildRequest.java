/*
 * Fetches the shop category list with a GET whose only query value is hide_child, appended
 * directly to the all-category URL. The response is read from the array result, not the object
 * result, and JsonUtils2 turns it into a list of ShopClassifyChildBean on the UI thread. getParams
 * returns null, so hide_child appears only through getUrl.
 */
package cn.com.alvobex.old.api.shop;

import android.app.Activity;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.bean.shop.ShopClassifyChildBean;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 分类二类请求
 */
public class ShopClassifyChildRequest extends BaseApiFetcher {
    private Activity activity;
    private FetchResultListener<List<ShopClassifyChildBean>> listener;
    /**
     * Set once in the constructor and read only by getUrl.
     */
    private String hideChild;

    /**
     * @param context
     * @param hide_child  是否隐藏二级分类
     * @param listener
     */
    public ShopClassifyChildRequest(Activity context, String hide_child,
                                    FetchResultListener<List<ShopClassifyChildBean>> listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        this.hideChild = hide_child;
        this.get();
    }

    @Override
    protected String getUrl() {
        // The value is appended as plain text with no encoding. For example, "1" gives
        // "?hide_child=1", and a null hide_child gives "?hide_child=null".
        return ApiUrls.allCategoryUrl() + "?hide_child=" + hideChild;
    }

    @Override
    protected void onResult(final JSONObject result, final JSONArray results, final ErrorMsg error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Starts as an empty list, so a missing array still reaches the listener as an
                // empty list rather than null. A parse failure gives null with a parse error.
                List<ShopClassifyChildBean> beans = new ArrayList<ShopClassifyChildBean>();
                // err starts as the incoming error and is replaced only when list conversion
                // throws.
                ErrorMsg err = error;
                try {
                    if (results != null) {
                        try {
                            beans = JsonUtils2.fromJsonList(ShopClassifyChildBean.class, results.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            beans = null;
                            err = new ErrorMsg();
                            err.setDesc("解析出错");
                        }
                    }
                    listener.onResult(beans, err);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns null because the only parameter is already in the URL.
        return null;
    }

}
