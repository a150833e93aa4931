package com.bokecc.sdk.mobile.live.util;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import component.toolkit.utils.App;

/**
 * Stand-in for the CC live SDK's HTTP helper (the SDK is not available): plain HttpURLConnection
 * calls, sent to the host of the setting {@code server_host_address} (SharedPreferences
 * {@code dsjy_sp_common_config}) when it is set, keeping the path and the query, as the app's
 * other clients do.
 */
public class HttpUtil {

    public enum HttpMethod { GET, POST }

    /** The url with the scheme the https flag asks for. */
    public static String resolveUrl(String url, boolean https) {
        return replaceProtocol(url, https);
    }

    public static String replaceProtocol(String url, boolean https) {
        if (url == null) {
            return null;
        }
        if (https && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        if (!https && url.startsWith("https://")) {
            return "http://" + url.substring("https://".length());
        }
        return url;
    }

    /** The url with the scheme the https flag asks for; a scheme-less "//host/..." gets one. */
    public static String formatUrl(String url, boolean https) {
        if (url != null && url.startsWith("//")) {
            return (https ? "https:" : "http:") + url;
        }
        return replaceProtocol(url, https);
    }

    /** "k=v&k2=v2", values URL-encoded; null values are left out. */
    public static String createQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The url pointed at the stand-in server when the setting names one. */
    public static String toServer(String url) {
        Application app = App.getInstance().app;
        String address = app == null ? null : app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE)
                .getString("server_host_address", null);
        if (TextUtils.isEmpty(address)) {
            return url;
        }
        Uri host = Uri.parse(address);
        return Uri.parse(url).buildUpon().scheme(host.getScheme()).encodedAuthority(host.getEncodedAuthority()).build().toString();
    }

    /** The answer's body, or null when the call fails or the answer is not 200. */
    public static String request(String url, int timeout, Map<String, String> form, HttpMethod method) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            if (method == HttpMethod.POST && form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(createQueryString(form).getBytes("UTF-8"));
                }
            }
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
