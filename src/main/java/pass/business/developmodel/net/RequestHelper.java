/*
 * Sends GET or POST requests through NetHelper with an Authorization header built from the stored
 * token, and reports to the one RequestResultListener fixed at construction. A successful body is
 * parsed with fastjson, turned back into a string and indented by RequestLogUtils.formatJson
 * before it reaches onResponse. Network failures and parse failures both reach onError with the
 * exception message. Exceptions thrown by the listener itself are caught and printed, so they do
 * not escape the network callback.
 */
package pass.business.developmodel.net;

import com.alibaba.fastjson.JSON;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

import java.util.HashMap;

import pass.business.developmodel.callback.RequestResultListener;
import pass.business.developmodel.util.RequestLogUtils;
import pass.uniform.custom.util.ThemePreferences;

public class RequestHelper {
    private RequestResultListener callback;

    public RequestHelper(RequestResultListener callback) {
        this.callback = callback;
    }

    public void requestGet(String url) {
        NetHelper.getInstance().doGet()
                .url(url)
                .addHeader("Authorization", ThemePreferences.getInstance().getToken())
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onFail(Exception e) {
                        // The base class handling runs before the listener is told.
                        super.onFail(e);
                        try {
                            callback.onError(e.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        try {
                            // The body is parsed and re-serialized by fastjson before indenting; a
                            // body that is not JSON prints a stack trace and is reported to the
                            // listener through onError.
                            Object json = JSON.parse(data);
                            callback.onResponse(RequestLogUtils.formatJson(json.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                callback.onError(e.getMessage());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Posts to the url; data[1] holds the parameters as "{key=value,key=value}".
     */
    public void requestPost(String url, String[] data) {
        // Example: data[1] = "{name=a,id=3}" loses its braces, giving "name=a,id=3", and yields
        // the params name=a and id=3.
        HashMap<String, String> params = new HashMap<>();
        // With one element or none, no parameters are sent. Otherwise data[1] is rewritten in
        // place without its braces, so the caller's array changes.
        if (data.length > 1) {
            if (data[1].contains("{")) {
                data[1] = data[1].replace("{", "");
            }
            if (data[1].contains("}")) {
                data[1] = data[1].replace("}", "");
            }
            String[] value = data[1].split(",");
            for (int i = 0; i < value.length; i++) {
                // A piece without "=", or with nothing after it, is skipped. "k=v=w" keeps only
                // "v". Spaces are kept, so ", id=3" gives the key " id". A repeated key keeps its
                // last value.
                String[] k_vs = value[i].split("=");
                if (k_vs == null || k_vs.length <= 1) {
                    continue;
                }
                params.put(k_vs[0], k_vs[1]);
            }
        }
        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", ThemePreferences.getInstance().getToken())
                .params(params)
                .buildEvent()
                .backOnMain(true)
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        try {
                            callback.onError(e.getMessage());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        super.onSuccess(data);
                        // Same handling as the GET success path: parse, re-serialize and indent,
                        // or report the failure through onError.
                        try {
                            Object json = JSON.parse(data);
                            callback.onResponse(RequestLogUtils.formatJson(json.toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                callback.onError(e.getMessage());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }
}
