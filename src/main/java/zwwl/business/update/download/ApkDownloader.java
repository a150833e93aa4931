/*
 * Downloads an APK from a caller-given URL, shows its progress and result in a notification with
 * id 1002, and starts installation once the file is on disk. The constructor computes the shared
 * target directory and file name. download then resets the progress throttle, shows a progress
 * notification and queues an ApkDownloadTask through ThreadManager. The task's callback updates
 * the notification, thins out progress ticks and forwards results to the UpdateCallback.
 * Directory, path and file name are static, so every instance uses whatever the most recent
 * constructor computed.
 */
package zwwl.business.update.download;

import android.os.Build;
import android.text.TextUtils;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.encrypt.MD5Utils;

import java.io.File;

import uniform.custom.utils.ShareToastUtils;
import uniform.custom.utils.StorageUtils;
import zwwl.business.update.callback.UpdateCallback;
import zwwl.business.update.install.UpdateUtils;
import app.business.update.widgets.ChannelUpdateNotification;
import app.business.update.widgets.CompatUpdateNotification;

public class ApkDownloader {

    /**
     * Only one of these two widgets is created, chosen by SDK level in initDownload, and the other
     * stays null; that is why every notification call repeats the same SDK_INT >= O check.
     */
    CompatUpdateNotification legacyWidget;
    ChannelUpdateNotification notificationWidget;

    static String apkDir;
    static String apkFilePath;
    /**
     * Used as is only when the constructor gets a null or empty URL; otherwise initDownload
     * replaces it with the URL's MD5 plus ".apk", so different URLs go to different files.
     */
    static String apkFileName = "dszb.apk";

    /**
     * Throttle state read and written by onProgress; download resets both before each run.
     */
    int lastProgress = 0;
    long lastProgressTime = 0;


    /**
     * 开始下载
     */
    private void startDownload(String apkUrlAddress, final UpdateCallback callback) {
        if (apkUrlAddress == null) {
            return;
        }
        final File file = new File(apkFilePath);
        // Null was already rejected above, so this branch only catches the empty string; it shows
        // status 2, the same status onFail shows.
        if (TextUtils.isEmpty(apkUrlAddress)) {
            ShareToastUtils.showToast("下载URL错误");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationWidget.showStatus(1002, 2, UpdateUtils.createPendingIntent(3000));
            } else {
                legacyWidget.showStatus(1002, 2, UpdateUtils.createPendingIntent(3000));
            }
            return;
        }

        final String url = apkUrlAddress;
        ApkDownloadTask downloadTask = new ApkDownloadTask(this, url, file, callback);
        // Handed to ThreadManager as a runnable marked with useIo; the transfer itself only begins
        // when the task's run is called.
        TaskBuilder task = ThreadManager.getInstance().newRunnableTask(downloadTask);
        task.useIo();
        task.execute2();
    }

    private void initDownload(String url) {
        apkDir = StorageUtils.getDownloadDir(App.getInstance().app);

        // 按下载地址的MD5区分安装包文件名
        if (url != null && url.length() > 0) {
            apkFileName = MD5Utils.encode(url) + ".apk";
        }
        apkFilePath = apkDir + File.separator + apkFileName;
        LogUtils.d("XPage" + "----init---mFilePath----" + apkDir + "----" + apkFileName);
        LogUtils.d("XPage" + "----init---mFileAllPath----" + apkFilePath);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationWidget = new ChannelUpdateNotification();
        } else {
            legacyWidget = new CompatUpdateNotification();
        }

    }

    public ApkDownloader(String url) {
        initDownload(url);
    }


    /**
     * A null URL returns before any notification is shown. Otherwise the notification with id 1002
     * is cancelled and replaced by a progress one before the task is queued. Exceptions raised
     * during setup are printed and swallowed, so the callback never hears of them.
     */
    public void download(String apkUrlAddress, final UpdateCallback callback) {
        if (apkUrlAddress == null) {
            return;
        }
        try {
            // With both fields at 0, the first tick of a new run passes the throttle: the elapsed
            // time is measured from 0, far above 1000 ms, and any progress of 1 or more beats 0.
            lastProgress = 0;
            lastProgressTime = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationWidget.cancelNotification(1002);
                notificationWidget.showProgress(1002, UpdateUtils.createPendingIntent(3000));
            } else {
                legacyWidget.cancelNotification(1002);
                legacyWidget.showProgress(1002, UpdateUtils.createPendingIntent(3000));
            }
            startDownload(apkUrlAddress, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class ApkDownloadTask implements Runnable {
        final ApkDownloader downloader;
        final String url;
        final File file;
        final UpdateCallback callback;

        ApkDownloadTask(ApkDownloader downloader, String url, File file, UpdateCallback callback) {
            this.downloader = downloader;
            this.url = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The name and directory are read from the static fields when run executes, not from
            // the task's File, so they match that File only while no newer ApkDownloader has been
            // constructed.
            NetHelper.getInstance().downLoadFile()
                    .fileName(apkFileName)
                    .dir(apkDir)
                    .url(url)
                    .buildEvent()
                    .backOnMain(true)
                    .downLoad(new ApkDownloadCallback(this));
        }


        class ApkDownloadCallback extends DownloadProgressCallback {

            final ApkDownloadTask task;

            ApkDownloadCallback(ApkDownloadTask task) {
                this.task = task;
            }

            @Override
            public void onComplete() {
                // If the file is missing, nothing is shown and the UpdateCallback gets neither
                // success nor failure.
                if (task.file.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        task.downloader.notificationWidget.showStatus(1002, 1, UpdateUtils.createInstallIntent(apkFilePath, 3000));
                    } else {
                        task.downloader.legacyWidget.showStatus(1002, 1, UpdateUtils.createInstallIntent(apkFilePath, 3000));
                    }
                    UpdateUtils.installApk(App.getInstance().app, task.file);
                    task.callback.onSuccess(task.file.getAbsolutePath(), task.file);
                    LogUtils.d("XPage" + "----onComplete---下载完成----" + apkDir);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    task.downloader.notificationWidget.showStatus(1002, 2, UpdateUtils.createPendingIntent(3000));
                } else {
                    task.downloader.legacyWidget.showStatus(1002, 2, UpdateUtils.createPendingIntent(3000));
                }
                // super.onFail runs after the notification update and before the caller is told;
                // the failure always reaches the caller as code -1 with a fixed message.
                super.onFail(e);
                LogUtils.d("XPage" + "----onFail---下载失败----" + e.getMessage());
                task.callback.onFailure(-1, "下载失败");
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes, long speed) {
                super.onProgress(currentBytes, totalBytes, speed);
                // Unknown or zero totals skip the update, which also keeps the division below from
                // dividing by zero.
                if (currentBytes > 0 && totalBytes > 0) {
                    // Integer math truncates: 2,500,000 of 10,000,000 bytes gives 25, and 50,000
                    // of 10,000,000 gives 0, which the next line raises to 1.
                    int progress = (int) (currentBytes * 100 / totalBytes);
                    progress = Math.max(progress, 1);
                    long time = System.currentTimeMillis() - task.downloader.lastProgressTime;
                    // 进度至少变化1%且间隔超过1秒才刷新
                    if (progress - task.downloader.lastProgress >= 1 && time > 1000) {
                        task.downloader.lastProgress = progress;
                        task.downloader.lastProgressTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            task.downloader.notificationWidget.updateProgress(1002, progress);
                        } else {
                            task.downloader.legacyWidget.updateProgress(1002, progress);
                        }
                        task.callback.onProgress(currentBytes, totalBytes);
                        LogUtils.d("XPage" + "----onProgress---currentBytes----" + currentBytes + "--totalBytes---" + totalBytes);
                    }
                }
            }
        }
    }
}
