package cn.com.alvobex.old.upload.qiniu.storage;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import component.toolkit.utils.App;

/**
 * The shop's Qiniu uploader: Qiniu's UploadManager, sending to the host of the setting
 * {@code server_host_address} (SharedPreferences {@code dsjy_sp_common_config}) when it is set,
 * like the app's HTTP clients, else to Qiniu's own upload hosts.
 */
public class QiniuUploader {
    private final UploadManager manager;

    public QiniuUploader() {
        Configuration.Builder builder = new Configuration.Builder();
        Application app = App.getInstance().app;
        String address = app == null ? null : app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE)
                .getString("server_host_address", null);
        if (!TextUtils.isEmpty(address)) {
            Uri host = Uri.parse(address);
            String domain = host.getPort() > 0 ? host.getHost() + ":" + host.getPort() : host.getHost();
            builder.zone(new FixedZone(new String[]{domain})).useHttps("https".equals(host.getScheme()));
        }
        manager = new UploadManager(builder.build());
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        manager.put(file, key, token, handler, options);
    }
}
