/*
 * Uploads pictures to the address from UrlUtil.uploadUrl and reports the server's CommonModel
 * entries. One constructor posts a single file and reports through a FetchEntryListener, the other
 * posts several files and reports through a ResponseCallBack, and handler serves whichever of the
 * two was set. The listener is called on the thread that runs handler, while the callback is moved
 * onto the activity's UI thread.
 */
package cn.com.alvobex.bayuwen.api;

import android.app.Activity;
import android.content.Context;

import cn.com.alvobex.bayuwen.http.BaseApi;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadPicApi extends BaseApi {
    Activity activity;
    ResponseCallBack callBack;
    private FetchEntryListener listener;

    /**
     * activity stays null on this path, which the handler tolerates because callBack is null too
     * and the UI-thread branch is skipped.
     */
    public UploadPicApi(Context context, File file, FetchEntryListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        postFile(file);
    }

    /**
     * Only this constructor sets callBack, and it sets activity with it, so the runOnUiThread call
     * in handler has an activity.
     */
    public UploadPicApi(Activity activity, List<File> files, ResponseCallBack callBack) {
        super(activity);
        this.activity = activity;
        this.callBack = callBack;
        postMultiFile(files);
    }


    @Override
    protected String getUrl() {
        return UrlUtil.uploadUrl();
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    @Override
    protected void handler(final JSONObject object, final JSONArray array, final ErrorMsg errorMsg) {
        // The error is forwarded first and data may still follow. When isNull reports the array
        // missing, setData(null) is called; when the array parses to at least one entry, only the
        // first is passed; when it parses to an empty list, setData is not called.
        if (listener != null) {
            if (errorMsg != null) {
                listener.setError(errorMsg);
            }
            if (!isNull(array)) {
                ArrayList<CommonModel> entrys = GsonUtil.parseJsonArray(CommonModel.class, array.toString());
                if (entrys.size() > 0) {
                    listener.setData(entrys.get(0));
                }
            } else {
                listener.setData(null);
            }
        }
        if (callBack != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<CommonModel> entrys = null;
                    if (array != null) {
                        entrys = GsonUtil.parseJsonArray(CommonModel.class, array.toString());
                    }
                    callBack.result(entrys, errorMsg);
                }
            });
        }

    }
}
