/*
 * Gathers the URL, params, headers, upload files and download target of one request, then turns
 * them into an OkHttp Request wrapped in a dispatcher. The setters only fill fields and return
 * this, so they can be chained in any order, but all of them must come before buildEvent, which
 * reads everything at once. GET and DOWNLOAD put the params into the query and send a GET. Every
 * other type posts the body that body() picks by type. DOWNLOAD gives a DownLoadDispatcher that
 * carries dir and fileName; the rest give a CommonDispatcher, and both are set to call back on the
 * main thread.
 */
package component.net.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The request builder of OkHttpPlatform, one per request. GET and downloads put the params in
 * the query; POST sends them as a form, JSON POST as a JSON object, byte POST as the raw bytes of
 * that JSON, upload as a multipart form with the files.
 */
public class RequestBuild implements IRequestBuild {

    public enum Type { GET, POST, JSON_POST, BYTE_POST, DOWNLOAD, UPLOAD }

    private final Type type;
    private String url;
    /**
     * Insertion order is kept, so query parameters, form fields and JSON keys appear in the order
     * they were first set. Setting a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Read only when type is UPLOAD.
     */
    private final List<Mapper<String, String, String>> files = new ArrayList<>();
    private String fileName;
    private String dir;

    public RequestBuild(Type type) {
        this.type = type;
    }

    @Override
    public IRequestBuild url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IRequestBuild params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public IRequestBuild param(String key, String value) {
        // Unlike params(Map), there is no null check here; form and multipart bodies later send a
        // null value as an empty string.
        params.put(key, value);
        return this;
    }

    @Override
    public IRequestBuild addHeader(String key, String value) {
        // A header with a null or empty name, or with a null value, is skipped instead of being
        // passed on to OkHttp.
        if (!TextUtils.isEmpty(key) && value != null) {
            headers.put(key, value);
        }
        return this;
    }

    @Override
    public IRequestBuild fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @Override
    public IRequestBuild dir(String dir) {
        this.dir = dir;
        return this;
    }

    @Override
    public IRequestBuild addFile(List<Mapper<String, String, String>> files) {
        if (files != null) {
            this.files.addAll(files);
        }
        return this;
    }

    private String urlWithQuery() {
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    private RequestBody body() {
        switch (type) {
            case JSON_POST:
                // The params map is serialized as one flat JSON object of strings, for example
                // {"a":"1","b":"2"}.
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params));
            case BYTE_POST:
                // getBytes() with no charset uses the platform default charset.
                return RequestBody.create(MediaType.parse("application/octet-stream"), JSON.toJSONString(params).getBytes());
            case UPLOAD:
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value becomes "", because a form-data part needs a non-null value.
                    multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                for (Mapper<String, String, String> f : files) {
                    // Each file part is named by the Mapper key, takes the last path segment as
                    // its filename and uses the Mapper type as its content type.
                    File file = new File(f.getValue());
                    multipart.addFormDataPart(f.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(f.getType()), file));
                }
                return multipart.build();
            // Reached for POST; buildEvent never calls body() for GET or DOWNLOAD.
            default:
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                return form.build();
        }
    }

    @Override
    public IDispatcher buildEvent() {
        // The tag is the URL as given, before any query params are added.
        Request.Builder builder = new Request.Builder().tag(url);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        // Only these two types get a query string; for the POST types the params go into the body.
        if (type == Type.GET || type == Type.DOWNLOAD) {
            builder.url(urlWithQuery()).get();
        } else {
            builder.url(url).post(body());
        }
        Request request = builder.build();
        if (type == Type.DOWNLOAD) {
            return new DownLoadDispatcher(request, dir, fileName).backOnMain(true);
        }
        return new CommonDispatcher(request).backOnMain(true);
    }
}
