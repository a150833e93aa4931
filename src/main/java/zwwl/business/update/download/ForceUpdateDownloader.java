/*
 * Downloads and installs the APK described by a ForceUpdateEntity, through a lazily created shared
 * instance. A local file whose MD5 matches the entity and whose signature checks out is installed
 * at once; otherwise app_url is downloaded on an IO task. After a download, the file must pass the
 * signature check, which blocks install only when isNeedCheckSignature is 1, and then the MD5
 * comparison. Progress and outcomes go to a notification with id 1001 and to the UpdateCallback,
 * using the same 1% and 1 s throttle as ApkDownloader. UpdateStatistics receives success and
 * failure reports on both paths.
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

import java.io.File;
import java.io.IOException;

import uniform.custom.digest.FileMd5;
import uniform.custom.utils.ShareToastUtils;
import uniform.custom.utils.StorageUtils;
import zwwl.business.update.callback.UpdateCallback;
import zwwl.business.update.force.data.model.ForceUpdateEntity;
import zwwl.business.update.install.UpdateStatistics;
import zwwl.business.update.install.UpdateUtils;
import app.business.update.widgets.ChannelUpdateNotification;
import app.business.update.widgets.CompatUpdateNotification;

public class ForceUpdateDownloader {

    CompatUpdateNotification legacyWidget;
    ChannelUpdateNotification notificationWidget;
    private static ForceUpdateDownloader instance;

    /**
     * download sets this on every call, even to null, and startDownload, the task and its callback
     * read it later, so a second download call replaces the entity that an earlier task will read.
     */
    ForceUpdateEntity updateInfo;
    static String apkDir;
    static String apkFilePath;
    /**
     * The name never changes, so every forced update targets the same path, and only the MD5 check
     * tells an older file from the wanted one.
     */
    static String apkName = "zwwl.apk";

    int lastProgress = 0;
    long lastProgressTime = 0;


    /**
     * 开始下载
     */
    private void startDownload(final UpdateCallback callback) {
        if (updateInfo == null) {
            return;
        }
        final File file = new File(apkFilePath);
        try {
            // 本地已有校验通过的安装包时直接安装
            String currentApkMd5 = FileMd5.md5(file) + "";
            if (file.exists() && currentApkMd5.equals(updateInfo.md5)) {
                // A file with a matching MD5 but a failed signature is not installed; control
                // falls through to a fresh download.
                if (UpdateUtils.checkSignature(file)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationWidget.showStatus(1001, 1, UpdateUtils.createInstallIntent(apkFilePath, 3000));
                    } else {
                        legacyWidget.showStatus(1001, 1, UpdateUtils.createInstallIntent(apkFilePath, 3000));
                    }
                    UpdateStatistics.reportInstallSuccess(updateInfo.md5);
                    UpdateUtils.installApk(App.getInstance().app, file);
                    callback.onSuccess(file.getAbsolutePath(), file);
                    return;
                }
            }
        } catch (IOException e) {
            // A hashing error is only printed, and the method goes on to download as if no usable
            // local file existed.
            e.printStackTrace();
        }

        String apkUrlAddress = updateInfo.app_url;
        // An empty or null app_url gets a toast and status 2, the same status onFail shows, but no
        // statistics report and no UpdateCallback call.
        if (TextUtils.isEmpty(apkUrlAddress)) {
            ShareToastUtils.showToast("下载URL错误");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationWidget.showStatus(1001, 2, UpdateUtils.createPendingIntent(3000));
            } else {
                legacyWidget.showStatus(1001, 2, UpdateUtils.createPendingIntent(3000));
            }
            return;
        }

        // The task does not store the URL; it reads downloader.updateInfo.app_url when it runs.
        ForceDownloadTask downloadTask = new ForceDownloadTask(this, file, callback);
        TaskBuilder task = ThreadManager.getInstance().newRunnableTask(downloadTask);
        task.useIo();
        task.execute2();
    }

    /**
     * synchronized so that concurrent first calls create a single instance; the public constructor
     * still allows more instances, and each one rewrites the static paths.
     */
    public static synchronized ForceUpdateDownloader getInstance() {
        if (instance == null) instance = new ForceUpdateDownloader();
        return instance;
    }

    public ForceUpdateDownloader() {
        initPaths();
    }

    private void initPaths() {
        apkDir = StorageUtils.getDownloadDir(App.getInstance().app);
        apkFilePath = apkDir + File.separator + apkName;
        LogUtils.d("XPage" + "----init---mFilePath----" + apkDir);
        LogUtils.d("XPage" + "----init---mFileAllPath----" + apkFilePath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationWidget = new ChannelUpdateNotification();
        } else {
            legacyWidget = new CompatUpdateNotification();
        }

    }


    /**
     * updateInfo is assigned before the null check, so a null call clears the stored entity before
     * returning. Otherwise the throttle is reset and notification 1001 is replaced with a progress
     * one before startDownload. Setup exceptions are printed and swallowed.
     */
    public void download(ForceUpdateEntity updateInfo, final UpdateCallback callback) {
        this.updateInfo = updateInfo;
        if (updateInfo == null) {
            return;
        }
        try {
            lastProgress = 0;
            lastProgressTime = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationWidget.cancelNotification(1001);
                notificationWidget.showProgress(1001, UpdateUtils.createPendingIntent(3000));
            } else {
                legacyWidget.cancelNotification(1001);
                legacyWidget.showProgress(1001, UpdateUtils.createPendingIntent(3000));
            }
            startDownload(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    static class ForceDownloadTask implements Runnable {


        final ForceUpdateDownloader downloader;
        final File file;
        final UpdateCallback callback;

        ForceDownloadTask(ForceUpdateDownloader downloader, File file, UpdateCallback callback) {
            this.downloader = downloader;
            this.file = file;
            this.callback = callback;
        }

        @Override
        public void run() {
            NetHelper.getInstance().downLoadFile()
                    .fileName(apkName)
                    .dir(apkDir)
                    .url(downloader.updateInfo.app_url)
                    .buildEvent()
                    .backOnMain(true)
                    .downLoad(new ForceDownloadCallback(this));
        }


        class ForceDownloadCallback extends DownloadProgressCallback {

            final ForceDownloadTask task;

            ForceDownloadCallback(ForceDownloadTask task) {
                this.task = task;
            }

            /**
             * Shared by the MD5 mismatch and MD5 exception paths; it shows status 3, the same
             * status as an enforced signature failure, but sends no statistics report.
             */
            private void notifyVerifyFailed() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    task.downloader.notificationWidget.showStatus(1001, 3, UpdateUtils.createPendingIntent(3000));
                } else {
                    task.downloader.legacyWidget.showStatus(1001, 3, UpdateUtils.createPendingIntent(3000));
                }
                task.callback.onFailure(-1, "apk的Md5校验失败");
            }

            @Override
            public void onComplete() {
                // A failed signature is always reported to UpdateStatistics, but only
                // isNeedCheckSignature == 1 stops here; with any other value the file goes on to
                // the MD5 check and is installed if that matches.
                if (!UpdateUtils.checkSignature(task.file)) {
                    UpdateStatistics.reportInstallFailure(task.file, "", task.downloader.updateInfo);
                    if (task.downloader.updateInfo.isNeedCheckSignature == 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            task.downloader.notificationWidget.showStatus(1001, 3, UpdateUtils.createPendingIntent(3000));
                        } else {
                            task.downloader.legacyWidget.showStatus(1001, 3, UpdateUtils.createPendingIntent(3000));
                        }
                        LogUtils.d("XPage" + "----onComplete---下载完成----检查签名校验失败" + apkDir);
                        task.callback.onFailure(-1, "apk校验失败");
                        return;
                    }

                }
                // Install and onSuccess sit inside this try, so an exception from hashing,
                // installApk or onSuccess ends in notifyVerifyFailed just like an MD5 mismatch.
                try {
                    String currentApkMd5 = FileMd5.md5(task.file) + "";
                    // On a match, success goes to UpdateStatistics before installApk starts, and
                    // the caller gets the absolute path after that.
                    if (task.file.exists() && currentApkMd5.equals(task.downloader.updateInfo.md5)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            task.downloader.notificationWidget.showStatus(1001, 1, UpdateUtils.createInstallIntent(apkFilePath, 3000));
                        } else {
                            task.downloader.legacyWidget.showStatus(1001, 1, UpdateUtils.createInstallIntent(apkFilePath, 3000));
                        }
                        LogUtils.d("XPage" + "----onComplete---下载完成--检查md5--" + apkDir);
                        UpdateStatistics.reportInstallSuccess(task.downloader.updateInfo.md5);
                        UpdateUtils.installApk(App.getInstance().app, task.file);
                        task.callback.onSuccess(task.file.getAbsolutePath(), task.file);
                        LogUtils.d("XPage" + "----onComplete---下载完成----" + apkDir);
                    } else {
                        LogUtils.d("XPage" + "----onComplete---下载完成----apk的Md5校验失败" + apkDir);
                        notifyVerifyFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("XPage" + "----onComplete---下载完成----apk的Md5校验异常失败" + apkDir);
                    notifyVerifyFailed();
                }
            }

            @Override
            public void onFail(Exception e) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    task.downloader.notificationWidget.showStatus(1001, 2, UpdateUtils.createPendingIntent(3000));
                } else {
                    task.downloader.legacyWidget.showStatus(1001, 2, UpdateUtils.createPendingIntent(3000));
                }
                // Here the failure reaches UpdateStatistics, with the exception message, before
                // super.onFail and the caller's callback run.
                UpdateStatistics.reportInstallFailure(task.file, e.getMessage(), task.downloader.updateInfo);

                super.onFail(e);
                LogUtils.d("XPage" + "----onFail---下载失败----" + e.getMessage());
                task.callback.onFailure(-1, "下载失败");
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes, long speed) {
                super.onProgress(currentBytes, totalBytes, speed);
                if (currentBytes > 0 && totalBytes > 0) {
                    // Integer math truncates: 1,990 of 2,000 bytes gives 99, not 100, and 10 of
                    // 2,000 gives 0, which the next line raises to 1.
                    int progress = (int) (currentBytes * 100 / totalBytes);
                    progress = Math.max(progress, 1);
                    long time = System.currentTimeMillis() - task.downloader.lastProgressTime;
                    // 进度至少变化1%且间隔超过1秒才刷新
                    if (progress - task.downloader.lastProgress >= 1 && time > 1000) {
                        task.downloader.lastProgress = progress;
                        task.downloader.lastProgressTime = System.currentTimeMillis();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            task.downloader.notificationWidget.updateProgress(1001, progress);
                        } else {
                            task.downloader.legacyWidget.updateProgress(1001, progress);
                        }
                        task.callback.onProgress(currentBytes, totalBytes);
                        LogUtils.d("XPage" + "----onProgress---currentBytes----" + currentBytes + "--totalBytes---" + totalBytes);
                    }
                }
            }
        }
    }

}
