/*
 * Singleton that holds the latest ForceUpdateEntity and drives the update download. checkUpdate
 * stores the entity, sends isUpdateAllowed to the caller and then runs needForceUpdate, which may
 * set the entity's force flag. download and isForceUpdate read that stored entity; before
 * checkUpdate it is null, and download takes the non-forced path. In the forced case download
 * either reuses a cached APK whose MD5 matches or fetches it on a task set to useIo. It then
 * checks the signature and reports statistics before calling the UpdateCallback.
 */
package zwwl.business.update.manager;

import android.app.Activity;

import business.interfaces.IAppUpdateManager;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import com.lanberio.util.log.LogUtils;

import java.io.File;

import uniform.custom.utils.FileHelper;

import zwwl.business.update.download.ForceUpdateDownloader;
import zwwl.business.update.force.data.model.ForceUpdateEntity;
import zwwl.business.update.install.UpdateStatistics;
import zwwl.business.update.install.UpdateUtils;
import zwwl.business.update.callback.UpdateCallback;

public class ForceUpdateManager {

    /**
     * Created on the first getInstance call and reused by all later callers.
     */
    private volatile static ForceUpdateManager instance;

    //强制升级实体类
    private ForceUpdateEntity entity;
    //上次回调的进度
    private float lastProgress = 0;
    /**
     * Reset to 0 together with lastProgress before each forced download.
     */
    private float lastProgressTime = 0;

    private ForceUpdateManager() {
    }

    /**
     * The allowed result reaches the callback first, then needForceUpdate may set entity.isForce
     * to 1 for later reads; an exception from either call lands in the catch, which reports false.
     */
    private void handleUpdate(ForceUpdateEntity entity, IAppUpdateManager.UpdateManagerCallBack callBack) {
        try {
            this.entity = entity;
            if (callBack != null)
                callBack.updateCallBack(UpdateUtils.isUpdateAllowed(entity));
            //判断是否需要强制升级（会按强制版本号置上强制标志）
            UpdateUtils.needForceUpdate(this.entity);

        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.updateCallBack(false);
        }

    }

    public static ForceUpdateManager getInstance() {
        if (instance == null) {
            instance = new ForceUpdateManager();
        }
        return instance;
    }


    /**
     * 升级检测
     */
    public void checkUpdate(ForceUpdateEntity entity, IAppUpdateManager.UpdateManagerCallBack updateCallBack) {
        // 检查升级
        handleUpdate(entity, updateCallBack);
    }


    /**
     * 下载
     */
    public void download(Activity activity, UpdateCallback callback) {
        // needForceUpdate runs again here against the stored entity and may set its isForce before
        // the path is chosen.
        if (!UpdateUtils.needForceUpdate(this.entity)) {
            //非强制升级
            ForceUpdateDownloader.getInstance().download(this.entity, callback);
            return;
        }
        lastProgress = 0;
        lastProgressTime = 0;

        //强制升级
        String dir = FileHelper.getApkDir(activity);
        // Every forced download uses this one fixed name in the APK dir, so the MD5 check below is
        // what tells a current cached file from an older one.
        final String fileName = "dsjy" + ".apk";
        final File apkFile = new File(dir, fileName);
        try {
            if (apkFile.exists()) {
                String md5 = FileHelper.getFileMd5(apkFile);
                // A matching MD5 reports success at once, with no download and no signature check.
                if (md5.equals(entity.md5)) {
                    //存在
                    callback.onSuccess(apkFile.getAbsolutePath(), apkFile);
                    return;
                }

            }
            //不存在，下载
            TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                @Override
                public void run() {
                    // The file is fetched from entity.app_url into dir/fileName, and each outcome
                    // below is passed on to the UpdateCallback.
                    NetHelper.getInstance().downLoadFile().fileName(fileName).dir(dir).url(entity.app_url).buildEvent().backOnMain(true).downLoad(new DownloadProgressCallback() {

                        @Override
                        public void onCancel() {
                            callback.onFailure(-1, "onCancel");
                            super.onCancel();

                        }

                        @Override
                        public void onComplete() {
                            try {
                                boolean isCheckA = UpdateUtils.checkSignature(apkFile);
                                // A failed signature check is always sent to statistics, but it
                                // only fails the download when isNeedCheckSignature is 1;
                                // otherwise control falls through to success.
                                if (!isCheckA) {
                                    UpdateStatistics.reportInstallFailure(apkFile, "", entity);
                                    if (entity.isNeedCheckSignature == 1) {
                                        callback.onFailure(-1, "apk校验失败");
                                        LogUtils.d("XPage----downLoad---onComplete----apk校验失败");
                                        return;
                                    }
                                }
                                //没有需要校验签名 或者 没签名 就成功
                                UpdateStatistics.reportInstallSuccess(entity.md5);
                                callback.onSuccess(apkFile.getAbsolutePath(), apkFile);
                                LogUtils.d("XPage----downLoad---onComplete----成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.d("XPage----downLoad---onComplete----异常");
                                callback.onFailure(-1, e.getMessage());
                            }

                        }

                        @Override
                        public void onFail(Exception e) {
                            // The caller hears of the failure before it is sent to statistics and
                            // before the base handler runs.
                            callback.onFailure(-1, e.getMessage());
                            UpdateStatistics.reportInstallFailure(apkFile, e.getMessage(), entity);
                            super.onFail(e);
                        }


                        /**
                         * 进度
                         */
                        @Override
                        public void onProgress(long progress, long max, long speed) {
                            super.onProgress(progress, max, speed);
                            // Both must be positive, which skips unknown sizes and avoids dividing
                            // by zero.
                            if (progress > 0 && max > 0) {
                                // This is long division before the float conversion, so the
                                // percent is whole: 512 of 1024 gives 50, and 1023 of 1024 gives
                                // 99.
                                float currProgress = 100 * progress / max;
                                long currProgressTime = System.currentTimeMillis();
                                if ((currProgress - lastProgress) >= 1 && (currProgressTime - lastProgressTime) >= 1000) {
                                    // lastProgress keeps the last forwarded percent, so after 50
                                    // the next callback needs at least 51.
                                    lastProgress = currProgress;
                                    callback.onProgress(progress, max);
                                }
                            }
                        }

                    });
                }
            });
            // Errors thrown while the task is set up reach the catch below and are reported as a
            // failure with code -1.
            task.useIo();
            task.execute2();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(-1, e.getMessage());
        }
    }


    public ForceUpdateEntity getEntity() {
        return entity;
    }

    /**
     * 是否强制升级
     */
    public boolean isForceUpdate() {
        // Runs needForceUpdate on the stored entity, so it can also set isForce; with no stored
        // entity it returns false.
        return UpdateUtils.needForceUpdate(entity);
    }


}
