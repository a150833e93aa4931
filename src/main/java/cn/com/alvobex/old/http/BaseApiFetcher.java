/*
 * Base class for API calls: a subclass supplies the URL and form parameters, starts a request with
 * one of the protected verb methods, and gets the outcome through onResult. Each verb method hands
 * the request to the shared HttpClient with a listener that passes the outcome to handleResponse.
 * handleResponse reads a reply envelope holding a boolean "success", a payload under "data" and a
 * message under "err_msg". The payload goes on as a JSONObject or JSONArray, and failures, from
 * transport errors to a false "success", become an ErrorMsg. No thread switch happens here, so
 * onResult runs on the thread that delivers the HTTP callback.
 */
package cn.com.alvobex.old.http;

import android.content.Context;

import cn.com.alvobex.old.listener.FetchDataListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Api请求实现类
 */
public abstract class BaseApiFetcher {

    /**
     * Process-wide instance from HttpClient.getInstance, so all fetchers share one client setup
     * and one header logic.
     */
    protected HttpClient httpClient;
    protected Context context;


    /**
     * Each call passes exactly one non-null argument: the payload object, the payload array or the
     * error.
     */
    protected abstract void onResult(JSONObject json, JSONArray jsonArray, ErrorMsg err);

    /**
     * Used as-is for form requests and uploads; for GET, HttpClient appends the device query
     * string to it.
     */
    protected abstract String getUrl();

    /**
     * Read by delete, patch, post and put only; a null map is allowed, since the form builder
     * skips it.
     */
    protected abstract Map<String, String> getParams();

    /**
     * The context only reaches the singleton, which keeps whichever context created it first.
     */
    public BaseApiFetcher(Context context) {
        httpClient = HttpClient.getInstance(context);
    }

    /**
     * The response flag is not read; isSuccess is true only for HTTP 200. Traces:
     * {"success":true,"data":[1,2]} gives onResult(null, [1,2], null);
     * {"success":true,"data":{"id":3}} gives the inner object; {"success":true} or a JSON null
     * "data" gives the whole envelope; {"success":false,"err_msg":"x"} gives an ErrorMsg with
     * description "x".
     */
    private void handleResponse(boolean isSuccess, String content, boolean response, Exception e) {
        if (isSuccess == true) {
            try {
                JSONObject j_content = new JSONObject(content);
                if (isEmptyObject(j_content)) {
                    onResult(null, null, buildError(null));
                } else {
                    // optBoolean yields false when "success" is missing, so such a reply takes the
                    // error branch.
                    boolean success = j_content.optBoolean("success");
                    if (success == true) {
                        // content is parsed a second time by JsonParser only to classify the "data"
                        // field. The values handed on still come from j_content.
                        JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                        if (jsonObject.has("data") && jsonObject.get("data").isJsonArray()) {
                            onResult(null, j_content.optJSONArray("data"), null);
                        } else if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                            onResult(j_content.optJSONObject("data"), null, null);
                        } else {
                            onResult(j_content, null, null);
                        }
                    } else {
                        // optString returns an empty string when "err_msg" is absent, so the
                        // description can be empty.
                        String errMsg = j_content.optString("err_msg");
                        ErrorMsg err = new ErrorMsg();
                        err.setDesc(errMsg);
                        onResult(null, null, err);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                // A 200 reply whose body is not a JSON object, such as an HTML page, ends here
                // with the parse-error text.
                onResult(null, null, buildError(e1));
            }
        } else {
            // Reached for both failed calls and non-200 replies. The description comes from the
            // exception, or is the null-exception default when there is none.
            onResult(null, null, buildError(e));
        }
    }

    /**
     * Maps an exception to user-facing text by its type, and null gives the server-error text.
     * ConnectException is tested before SocketException because it is a subclass of it, so
     * swapping them would report refused connections as a dropped network. Transport failures from
     * HttpClient arrive as IOExceptions, and JSONException comes from handleResponse.
     */
    private ErrorMsg buildError(Exception e) {
        ErrorMsg err = new ErrorMsg();
        if (e != null) {
            if (e instanceof SocketTimeoutException) {
                err.setDesc("网络连接超时");
            } else if (e instanceof ConnectTimeoutException) {
                err.setDesc("网络连接超时");
            } else if (e instanceof HttpException) {
                err.setDesc("网络异常");
            } else if (e instanceof UnknownHostException) {
                err.setDesc("网络异常");
            } else if (e instanceof ConnectException) {
                err.setDesc("网络异常");
            } else if (e instanceof SocketException) {
                err.setDesc("您的网络已断开");
            } else if (e instanceof JSONException) {
                err.setDesc("解析出错");
            } else {
                err.setDesc("其他异常");
            }
        } else {
            err.setDesc("服务器异常");
        }
        return err;
    }

    /**
     * 检测JSONArray是否为空
     */
    protected boolean isEmptyArray(JSONArray jArray) {
        // True for a Java null, the JSONObject.NULL sentinel or a zero-length array.
        if (JSONObject.NULL.equals(jArray) || jArray
                == null || jArray.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 检测JSONObject是否为空
     */
    protected boolean isEmptyObject(JSONObject jObject) {
        // Reaches the static NULL through the reference, so this also works when jObject is null;
        // an empty {} is not counted as empty.
        if (jObject.NULL.equals(jObject) || jObject
                == null) {
            return true;
        }
        return false;
    }

    /**
     * HTTP DELETE请求
     */
    @SuppressWarnings("deprecation")
    protected void delete() {
        // Parameters travel as a form-encoded request body even for DELETE.
        httpClient.delete2(getUrl(), getParams(), new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean response, Exception exception) {
                handleResponse(isSuccess, content, response, exception);
            }
        });

    }

    /**
     * HTTP GET请求
     */
    protected void get() {
        // getParams is not used here, so GET parameters must already be in getUrl.
        httpClient.get2(getUrl(), new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean response, Exception exception) {
                handleResponse(isSuccess, content, response, exception);
            }
        });
    }

    /**
     * HTTP PATCH请求
     */
    protected void patch() {
        httpClient.patch2(getUrl(), getParams(), new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean response, Exception exception) {
                handleResponse(isSuccess, content, response, exception);
            }
        });
    }

    /**
     * HTTP POST请求
     */
    protected void post() {
        httpClient.post2(getUrl(), getParams(), new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean response, Exception exception) {
                handleResponse(isSuccess, content, response, exception);
            }
        });
    }

    /**
     * HTTP 上传单个图片
     */
    protected void upload(File file){
        // Sends the file as a single multipart part, without getParams or device parameters.
        httpClient.uploadFile(getUrl(), file, new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean success, Exception exception) {
                handleResponse(isSuccess, content, success, exception);
            }
        });

    }

    /**
     * HTTP 上传多个图片
     */
    protected void uploadFiles(List<File> list){
        // HttpClient drops files that are missing on disk before sending.
        httpClient.uploadFiles(getUrl(), list, new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean success, Exception exception) {
                handleResponse(isSuccess, content, success, exception);
            }
        });
    }

    /**
     * HTTP put请求
     */
    protected void put() {
        httpClient.put2(getUrl(), getParams(), new FetchDataListener() {
            @Override
            public void onFetchComplete(boolean isSuccess, String content, boolean response, Exception exception) {
                handleResponse(isSuccess, content, response, exception);
            }
        });
    }

}
