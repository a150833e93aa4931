package cn.com.alvobex.bayuwen.http;

import android.content.Context;

import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.model.ErrorMsg;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the api classes: a subclass names its URL and form parameters, starts the call with
 * get(), post(), postFile() or postMultiFile(), and receives the reply in handler(). The call and
 * the reading of the reply are BaseApiFetcher's, over the one shared HttpClient.
 */
public abstract class BaseApi extends BaseApiFetcher {

    protected Context mContext;

    public BaseApi(Context context) {
        super(context);
        this.mContext = context;
    }

    protected abstract Map<String, String> getPostParams();

    /**
     * Called once per call, off the main thread: the reply's data as an object or an array, or a
     * non-null errorMsg.
     */
    protected abstract void handler(JSONObject json, JSONArray array, ErrorMsg errorMsg);

    @Override
    protected Map<String, String> getParams() {
        return getPostParams();
    }

    @Override
    protected void onResult(JSONObject json, JSONArray jsonArray, ErrorMsg err) {
        handler(json, jsonArray, err);
    }

    protected void postFile(File file) {
        upload(file);
    }

    protected void postMultiFile(List<File> files) {
        uploadFiles(files);
    }

    /**
     * True for null and JSON null; an empty object or array is not null.
     */
    protected boolean isNull(Object object) {
        return object == null || JSONObject.NULL.equals(object);
    }

    /**
     * True for null, JSON null and an empty array.
     */
    protected boolean isNullArray(JSONArray array) {
        return isEmptyArray(array);
    }
}
