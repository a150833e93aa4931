/*
 * Handles the outcome of a Tinker patch install. It first kills the separate patch process, then
 * shows a toast on the main thread when the patch succeeded and sends a statistics event with
 * state 1 or 2 and the patch version. On success it deletes the raw patch file and, if a restart
 * is needed, ends the process. That happens at once when PatchRestartHelper reports the app is in
 * the background; otherwise it is handed to a ScreenWaitRestarter callback.
 */
package zwwl.business.hotfix.tinker.service;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;

import java.io.File;
import java.util.HashMap;

import zwwl.business.hotfix.manager.PatchRestartHelper;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    /**
     * Ends the current process outright, so the installed patch can load when the app next starts.
     */
    private void killSelf() {
        TinkerLog.i(TAG, "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result returns before anything is reported, deleted or restarted.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        // Toasts need a thread with a Looper; posting to the main looper makes this work whatever
        // thread delivers the result.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override public void run() {
                if (result.isSuccess) {
                    Toast.makeText(getApplicationContext(), "软件已更新，请重新启动~", Toast.LENGTH_LONG).show();
                } else {
                    TinkerLog.i(TAG, "patch fail, please check reason");
                }
            }
        });
        // Statistics payload: "state" is "1" for success and "2" for failure, and "md5" carries
        // result.patchVersion. The event name and label are the same in both branches.
        HashMap<String, String> hashMap = new HashMap<>();
        if(result.isSuccess){
            hashMap.put("state", "1");
            StatisticsHelper.onStatisticEvent(App.getInstance().app, "F0301-热修复", "补丁安装", 1,
                    hashMap);
            hashMap.put("md5", result.patchVersion);
        } else {
            hashMap.put("state", "2");
            hashMap.put("md5", result.patchVersion);
            StatisticsHelper.onStatisticEvent(App.getInstance().app, "F0301-热修复", "补丁安装", 1,
                    hashMap);
        }
        if (result.isSuccess) {
            // The raw patch file is removed only after a successful install; failed patches keep
            // theirs.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            //restart at once only in background, otherwise wait for the screen
            if (checkIfNeedKill(result)) {
                if (PatchRestartHelper.isBackground()) {
                    TinkerLog.i(TAG, "it is in background, just restart process");
                    killSelf();
                } else {
                    TinkerLog.i(TAG, "tinker wait screen to restart process");
                    // The restarter gets the application context and a callback that runs killSelf
                    // once it reports it is ready; no reference to it is kept here.
                    new PatchRestartHelper.ScreenWaitRestarter(getApplicationContext(),new PatchRestartHelper.ScreenWaitRestarter.RestartCallback() {
                        @Override
                        public void onReadyToRestart() {
                            killSelf();
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }
}
