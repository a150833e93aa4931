/*
 * Keeps Tinker's hotfix setup in static state shared across the hotfix package. setApplicationLike
 * must run before install, because install builds the patch listener and reporters from
 * getContext(), which returns null until an ApplicationLike is stored. install registers those
 * with Tinker once, and onPatchReceived later hands downloaded patches to that installed instance
 * through the same patchListener.
 */
package zwwl.business.hotfix.manager;

import android.content.Context;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import zwwl.business.hotfix.support.crash.CrashHandler;
import zwwl.business.hotfix.upgrade.TinkerUpgradePatch;
import zwwl.business.hotfix.tinker.reporter.CustomPatchListener;
import zwwl.business.hotfix.tinker.reporter.TinkerLoadReporter;
import zwwl.business.hotfix.tinker.reporter.TinkerPatchReporter;
import zwwl.business.hotfix.tinker.service.SampleResultService;

public class TinkerManager {

    /**
     * 管理 PatchListener 的状态
     */
    public static CustomPatchListener patchListener;
    /**
     * 管理 ApplicationLike 的状态
     */
    private static ApplicationLike applicationLike;
    /**
     * 之前是否已经安装过了，用来避免重复安装
     */
    private static boolean installed = false;
    /**
     * 管理 CrashHandler 的状态
     */
    private static CrashHandler crashHandler;

    private static Context getContext() {
        if (applicationLike != null) {
            return applicationLike.getApplication();
        }
        return null;
    }

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    public static void setupCrashHandler() {
        if (crashHandler == null) {
            crashHandler = new CrashHandler();
            // Replaces the process-wide default handler for uncaught exceptions on every thread;
            // the null check makes repeated calls keep the first handler.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static void install(ApplicationLike app) {
        if (installed) {
            return;
        }
        patchListener = new CustomPatchListener(getContext());
        TinkerLoadReporter loadReporter = new TinkerLoadReporter(getContext());
        TinkerPatchReporter patchReporter = new TinkerPatchReporter(getContext());
        TinkerUpgradePatch upgradePatchProcessor = new TinkerUpgradePatch();
        UpgradePatchRetry retry = UpgradePatchRetry.getInstance(app.getApplication());
        // Upgrade retry starts disabled here; setRetryEnable2 can switch it later.
        retry.setRetryEnable(false);

        TinkerInstaller.install(
                app,
                loadReporter,
                patchReporter,
                patchListener,
                SampleResultService.class,
                upgradePatchProcessor
        );

        // Set only after TinkerInstaller.install returns, so an install that throws leaves a later
        // call free to try again.
        installed = true;
    }

    public static void onPatchReceived(String patchPath, String md5) {
        if (Tinker.isTinkerInstalled()) {
            // The md5 is stored on the listener before handing over the path so
            // CustomPatchListener.patchCheck compares the file against it; if Tinker is not
            // installed the patch is ignored.
            patchListener.setExpectedMd5(md5);
            TinkerInstaller.onReceiveUpgradePatch(getContext(), patchPath);
        }
    }

    public static void setApplicationLike(ApplicationLike applicationLike) {
        TinkerManager.applicationLike = applicationLike;
    }

    public static void setRetryEnable2(boolean enable) {
        UpgradePatchRetry retry =UpgradePatchRetry.getInstance(applicationLike.getApplication());
        retry.setRetryEnable(enable);
    }

}
