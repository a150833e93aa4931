package cn.com.alvobex.old.api.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bought courses an invoice can still be asked for (kid, title, buyPrice), by GET; the
 * listener is called on the main thread: onError with the message when the call failed, else
 * onEntryListLoaded with the courses (an empty list when there are none).
 */
public class InvoiceCourseListApi extends BaseApiFetcher {
    private FetchEntryListListener listener;

    public InvoiceCourseListApi(Context context, FetchEntryListListener listener) {
        super(context);
        this.listener = listener;
        get();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.courseInvoiceUrl();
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
                List<KeModel> list = new ArrayList<>();
                if (!isEmptyArray(jsonArray)) {
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(gson.fromJson(jsonArray.optJSONObject(i).toString(), KeModel.class));
                    }
                }
                listener.onEntryListLoaded(list);
            }
        });
    }
}
