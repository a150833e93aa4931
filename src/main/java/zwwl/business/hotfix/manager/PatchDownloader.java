/*
 * Downloads a hotfix patch into the app cache and hands it to TinkerManager for installation.
 * receivePatch creates the tpatch directory, records the newest URL and md5 in the shared
 * patchInfo, and calls startDownload unless the downloading flag shows a download is already
 * running. startDownload runs the transfer as an IO task with callbacks on the main thread. On
 * completion it either restarts for newer info or passes the file path and md5 to
 * TinkerManager.onPatchReceived, while the static progress field exposes the latest reported
 * progress.
 */
package zwwl.business.hotfix.manager;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;

import android.text.TextUtils;

import java.io.File;

import zwwl.business.hotfix.data.PatchInfo;

/**
 * @Function：补丁下载。
 */
public class PatchDownloader {
    public static String patchDir;

    /**
     * Single shared record of the most recent patch request; receivePatch overwrites it even while
     * a download is running.
     */
    private static PatchInfo patchInfo = new PatchInfo();
    public static float progress = 0;//下载进度，供外部读取
    /**
     * Guards against parallel downloads; cancel, failure and completion clear it, so a later
     * receivePatch can start a new one.
     */
    private static boolean downloading = false;//是否在下载补丁

    /**
     * 开始下载补丁
     */
    private static void startDownload() {
        LogUtils.d("HotFix---------TinkerService-----Patch开始下载");
        // URL and md5 are captured here so onComplete can tell whether patchInfo changed while
        // this download ran.
        final String url = patchInfo.downloadUrl;
        final String md5 = patchInfo.md5;
        TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                File file = new File(patchDir, "tpatch.apk");
                NetHelper.getInstance().downLoadFile()
                        .fileName("tpatch.apk")
                        .dir(patchDir)
                        .url(url)
                        .buildEvent()
                        .backOnMain(true)//在主线程回调
                        .downLoad(new DownloadProgressCallback() {
                            @Override
                            public void onCancel() {
                                downloading = false;
                                super.onCancel();
                                LogUtils.d("HotFix---------TinkerService-----onCancel--");
                            }

                            @Override
                            public void onComplete() {
                                downloading = false;
                                // Example: a download for URL A is running when receivePatch
                                // arrives with URL B; patchInfo now holds B, this check sees A
                                // differs, so A is not installed and B is downloaded to the same
                                // tpatch.apk path.
                                if (!TextUtils.equals(url, patchInfo.downloadUrl) || !TextUtils.equals(md5, patchInfo.md5)) {
                                    downloading = true;
                                    startDownload();
                                    return;
                                }
                                LogUtils.d("HotFix---------TinkerService-----Patch下载成功开始安装");
                                progress = 100;
                                TinkerManager.onPatchReceived(file.getAbsolutePath(), md5);
                            }

                            @Override
                            public void onFail(Exception e) {
                                downloading = false;
                                super.onFail(e);
                                LogUtils.d("HotFix---------TinkerService-----onFail--" + e);
                            }

                            @Override
                            public void onProgress(long max, long current, long progres) {
                                super.onProgress(max, current, progres);
                                downloading = true;
                                progress = progres;
                                LogUtils.d("HotFix---------TinkerService-----downloadProgress--" + progress);
                            }
                        });
            }
        });
        task.useIo();
        task.execute2();
    }

    /**
     * 初始化补丁下载目录
     */
    private static void initPatchDir() {
        LogUtils.d("HotFix---------TinkerService-----init");
        // The directory and the file name tpatch.apk are fixed, so every download targets the same
        // path.
        patchDir = App.getInstance().app.getCacheDir().getAbsolutePath().concat("/tpatch/");
        File patch = new File(patchDir);
        try {
            if (!patch.exists()) patch.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到补丁信息
     *
     * @param md5         补丁的 md5
     * @param downloadUrl 补丁下载地址
     */
    public static void receivePatch(String md5, String downloadUrl) {
        //创建补丁下载目录
        initPatchDir();
        //保存补丁信息
        patchInfo.downloadUrl = downloadUrl;
        patchInfo.md5 = md5;
        //如果没在下载那么开始下载补丁
        if (!downloading) {
            // Set before starting so a second call arriving before the first progress callback
            // starts no parallel download; reset only if startDownload throws while setting up the
            // task.
            downloading = true;
            try {
                startDownload();
            } catch (Exception e) {
                downloading = false;
                e.printStackTrace();
            }
        }
    }
}
