package cn.com.alvobex.old.api.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.alvobex.bayuwen.model.FaPiaoModel;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An invoice list by GET: by default the invoices the user asked for before (the past-invoice
 * list), or the rows of another address read as the given type. The listener is called on the
 * main thread: onError with the message when the call failed, else onEntryListLoaded with the
 * rows (an empty list when there are none).
 */
public class InvoiceListApi extends BaseApiFetcher {
    private String url;
    private Class<?> type;
    private FetchEntryListListener listener;

    public InvoiceListApi(Context context, FetchEntryListListener listener) {
        this(context, ApiUrls.pastInvoiceUrl(), FaPiaoModel.class, listener);
    }

    public InvoiceListApi(Context context, String url, Class<?> type, FetchEntryListListener listener) {
        super(context);
        this.url = url;
        this.type = type;
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected Map<String, String> getParams() {
        return null;
    }

    @Override
    protected void onResult(JSONObject jsonObject, final JSONArray jsonArray, final ErrorMsg errorMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorMsg != null) {
                    listener.onError(errorMsg);
                    return;
                }
                List<Object> list = new ArrayList<>();
                if (!isEmptyArray(jsonArray)) {
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), type));
                    }
                }
                listener.onEntryListLoaded(list);
            }
        });
    }
}
