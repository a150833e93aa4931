package component.net.interceptor;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import component.toolkit.utils.App;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every call to the host of the setting {@code server_host_address} (SharedPreferences
 * {@code dsjy_sp_common_config}) when it is set, keeping the path and the query; calls to the
 * passport's server, when the developer page has set one ({@code zgxt_sp_common_config}), go there.
 */
public class HostInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Application app = App.getInstance().app;
        String address = app == null ? null : app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE)
                .getString("server_host_address", null);
        HttpUrl host = TextUtils.isEmpty(address) ? null : HttpUrl.parse(address);
        // The passport's own server, which the developer page sets, is left as it is.
        String passport = app == null ? null : app.getSharedPreferences("zgxt_sp_common_config", Context.MODE_PRIVATE)
                .getString("server_host_address", null);
        HttpUrl own = TextUtils.isEmpty(passport) ? null : HttpUrl.parse(passport);
        boolean toPassport = own != null && own.host().equals(request.url().host()) && own.port() == request.url().port();
        if (host != null && !toPassport) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(host.scheme()).host(host.host()).port(host.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
