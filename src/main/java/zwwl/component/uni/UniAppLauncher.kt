/*
 * Launches uni mini apps through UniAppManager, with AppSplashView as the splash. The
 * version-checked path starts the installed app directly when its recorded version code is at
 * least minVersion. Otherwise it releases the wgt package first, and LaunchCallback starts the app
 * once the release succeeds. params is passed in as a JSON string and converted to a JSONObject,
 * or to null.
 */
package zwwl.component.uni

import android.content.Context

import com.lanberio.util.log.LogUtils
import component.uniapp.UniAppManager
import component.uniapp.eventback.ZwwlWgtListener

import org.json.JSONObject

import zwwl.component.uni.view2.AppSplashView

object UniAppLauncher {
    /**
     * Null, empty or unparseable text all give null, so bad params start the app with no arguments
     * instead of throwing.
     */
    private fun toJsonObject(json: String?): JSONObject? {
        if (json == null) {
            return null
        }
        val result: JSONObject?
        result = if (json.isEmpty()) {
            null
        } else {
            try {
                JSONObject(json)
            } catch (e: Exception) {
                null
            }
        }
        return result
    }

    class LaunchCallback(
        private val failed: () -> Unit,
        private val success: () -> Unit,
        private val context: Context?,
        private val appId: String?,
        private val path: String?,
        private val params: String?
    ) : ZwwlWgtListener {
        /**
         * Only failed runs here, and the app is not started.
         */
        override fun onError() {
            failed()
        }

        override fun onSuccess() {
            // success runs before startApp2 is called.
            success()
            UniAppManager.getInstance().startApp2(context,appId, AppSplashView::class.java,path, UniAppLauncher.toJsonObject(params))
        }
    }

    fun openMiniAppWithVersionCheck(
        context: Context?,
        wgtPath: String?,
        appId: String?,
        minVersion: Int,
        path: String?,
        params: String?,
        success: () -> Unit,
        failed: () -> Unit
    ) {
        val appVersionInfo = UniAppManager.getInstance().getAppVersion(appId)
        // A code of "null" or "NULL" as text counts as no version, so control falls through to the
        // release step.
        if (appVersionInfo != null && appVersionInfo.code != "null" && appVersionInfo.code != "NULL") {
            // For example, code "3" with minVersion 2 starts the installed app, while code "1"
            // falls through to release the wgt.
            if (!appVersionInfo.code.isNullOrEmpty() && appVersionInfo.code.toInt() >= minVersion) {
                if (UniAppManager.getInstance().getAppVersion(appId) != null) {
                    UniAppManager.getInstance().startApp2(context,appId, AppSplashView::class.java,path, toJsonObject(params))
                } else {
                    LogUtils.e("小程序 ${appId}不存在")
                }
                // Returning here keeps the release step from running when the installed version is
                // new enough.
                return
            }
        }

        UniAppManager.getInstance().releaseWgt(appId, wgtPath, LaunchCallback(failed, success,context,appId, path, params))
    }

    fun openMiniApp(
        context: Context?,
        appId: String?,
        path: String?,
        params: String?
    ) {
        // This path does no version check and no release; it starts whatever version is installed.
        UniAppManager.getInstance().startApp2(context,appId, AppSplashView::class.java,path, toJsonObject(params))
    }
}
