/*
 * Starts an APK download for a given URL and only logs the outcome. Each call builds a new
 * ApkDownloader with the URL and passes that URL again to download.
 */
package cn.com.alvobex.bayuwen.base.businessimpl;

import business.interfaces.IDownloadManager;

import com.lanberio.util.log.LogUtils;

import java.io.File;

import zwwl.business.update.callback.UpdateCallback;
import zwwl.business.update.download.ApkDownloader;

public class DownloadManagerImpl implements IDownloadManager {
    @Override
    public void startDownload(String downloadUrl) {
        ApkDownloader apkDownloader = new ApkDownloader(downloadUrl);
        // Failure and success are written to the log only; progress updates are ignored, and
        // nothing is returned to the caller.
        apkDownloader.download(downloadUrl, new UpdateCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                LogUtils.d("XPage----DownloadManagerImpl---onFailure----" + errorMsg);
            }

            @Override
            public void onSuccess(String md5, File apkFile) {
                LogUtils.d("XPage----DownloadManagerImpl---onSuccess----" + apkFile);
            }

            @Override
            public void onProgress(long finished, long total) {

            }
        });
    }
}
