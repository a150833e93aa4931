package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for ExoPlayer 2.11's default data source factory: http(s) URIs are fetched with the
 * user agent, file and content URIs are opened locally.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    /**
     * The transfer listener is ignored, whereas ExoPlayer's factory passes it to each data source
     * it creates.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    c.setRequestProperty("User-Agent", userAgent);
                    c.setConnectTimeout(8000);
                    c.setReadTimeout(8000);
                    if (c.getResponseCode() >= 400) {
                        c.disconnect();
                        throw new IOException("Response code: " + c.getResponseCode());
                    }
                    return c.getInputStream();
                }
                if ("content".equals(scheme)) {
                    return context.getContentResolver().openInputStream(uri);
                }
                // Any other scheme is read as a file path; ExoPlayer's default source also opens
                // asset and data URIs.
                return new FileInputStream(uri.getPath());
            }
        };
    }
}
