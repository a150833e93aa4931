/*
 * Logs a line before and after each call, both through LogUtils.d.
 */
package component.net.interceptor;

import com.lanberio.util.log.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method, URL and the response status (debug builds).
 */
public class LoggerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.d("net --> " + request.method() + " " + request.url());
        // If proceed throws, the exception propagates and the response line is never logged.
        Response response = chain.proceed(request);
        // The URL logged is the request's as seen here, not any URL rewritten by later
        // interceptors.
        LogUtils.d("net <-- " + response.code() + " " + request.url());
        return response;
    }
}
