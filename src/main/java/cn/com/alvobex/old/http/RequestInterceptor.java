package cn.com.alvobex.old.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every call to the host of the setting {@code server_host_address} (SharedPreferences
 * {@code dsjy_sp_common_config}) when it is set, keeping the path and the query.
 */
public class RequestInterceptor implements Interceptor {

    public static final String SP_NAME = "dsjy_sp_common_config";
    public static final String KEY_SERVER_HOST = "server_host_address";

    private final Context context;

    public RequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl host = serverHost(context);
        if (host != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(host.scheme()).host(host.host()).port(host.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    /**
     * The host of the setting, or null when it is not set.
     */
    public static HttpUrl serverHost(Context context) {
        if (context == null) {
            return null;
        }
        String address = context.getApplicationContext() == null ? null : context.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_HOST, null);
        return TextUtils.isEmpty(address) ? null : HttpUrl.parse(address);
    }
}
