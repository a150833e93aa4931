/*
 * Decides whether a uni mini app can be opened from what is already installed or must first have
 * its wgt package downloaded, and reports each stage to a UniTransitionView. Construction alone
 * drives the flow: init picks the wgt directory and then calls launchUni, so wgtDir is set before
 * any download reads it. launchUni first asks connectAidl to cache the splash image through
 * DataProviderClient, then consults UniSplashHelper.checkUpdate against the uniConfigMsg_xpage
 * JSON. Without an update it opens the app directly; otherwise downloadWgt fetches the file on an
 * IO task and opens it with a version check once complete. Page path and params arrive
 * Base64-encoded and are decoded only at launch time.
 */
package zwwl.component.uni.presenter

import android.content.Context
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import component.net.NetHelper
import component.net.callback.DownloadProgressCallback
import component.thread.ThreadManager
import component.toolkit.utils.App
import com.lanberio.util.log.LogUtils
import component.toolkit.utils.encrypt.Base64
import java.io.File
import java.io.FileNotFoundException
import kotlin.math.max
import zwwl.aidlclient.DataProviderClient
import zwwl.aidlclient.OnConnectChangeListener
import zwwl.component.uni.UniAppLauncher
import zwwl.component.uni.splash.UniSplashHelper
import zwwl.component.uni.view.UniTransitionView

class UniTransitionPresenter(
    val context: Context,
    val uniAppid: String,
    private val uniPagePath: String?,
    private val uniParams: String?,
    val uniConfigMsg_xpage: String,
    val uniTransitionView: UniTransitionView
) {
    /**
     * Directory the .wgt package is written to; it ends in a separator when taken from wgtTmp, and
     * File(wgtDir, name) accepts either form.
     */
    private var wgtDir: String? = null

    init {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                // getExternalFilesDir can return null, in which case the !! below throws and the
                // catch falls back to resolveWgtDir.
                val dirFile: File? = context.getExternalFilesDir("wgtTmp")
                wgtDir = dirFile!!.absolutePath + File.separator
            } catch (e: Exception) {
                wgtDir = resolveWgtDir(App.getInstance().app)
            }
        } else {
            wgtDir = resolveWgtDir(App.getInstance().app)
        }

        // Runs the whole launch flow from the constructor, so it must stay after wgtDir is
        // assigned.
        launchUni()
    }

    /**
     * Asks the data provider service to cache this app's splash image, connecting first when
     * needed; nothing happens when the config has no splash value for this app and screen.
     */
    private fun connectAidl() {
        // 如果未设置splash本地缓存，直接退出
        if (TextUtils.isEmpty(UniSplashHelper.getSplashValue(uniAppid, uniConfigMsg_xpage))) {
            return
        }

        // 如果已经连接服务，直接执行
        if (DataProviderClient.getInstance().isConnected) {
            DataProviderClient.getInstance().cacheImage(uniAppid, UniSplashHelper.getSplashValue(uniAppid, uniConfigMsg_xpage))
            return
        }

        val listener: OnConnectChangeListener = object : OnConnectChangeListener {
            override fun onConnected() {
                // The splash value is looked up again at connect time rather than captured before
                // connecting.
                DataProviderClient.getInstance().cacheImage(uniAppid, UniSplashHelper.getSplashValue(uniAppid, uniConfigMsg_xpage))
            }

            override fun onDisconnected() {

            }
        }

        DataProviderClient.getInstance().connect(context, listener)
    }

    /**
     * 是否需要更新，不更新，直接启动小程序，需要更新，先下载小程序，再启动小程序
     */
    private fun launchUni() {
        // 支持设置启动屏
        connectAidl()

        // needUpdate is true when UniAppManager has no usable version for the app or its code is
        // below the configured uni_version; with no matching entity it is false.
        val checkResult: UniSplashHelper.UpdateCheckResult =
            UniSplashHelper.checkUpdate(uniAppid, uniConfigMsg_xpage)
        val needUpdate: Boolean = checkResult.needUpdate
        val version: Int = checkResult.version
        if (!needUpdate) {
            UniAppLauncher.openMiniApp(context, uniAppid, decodePagePath(), decodeParams())

            // The transition view is closed 200 ms after the open call rather than immediately.
            Handler().postDelayed(Runnable { uniTransitionView.closeView() }, 200)
            return
        }
        downloadWgt(version)
    }

    private fun downloadWgt(uniVersion: Int) {
        val wgtUrl: String? = UniSplashHelper.getWgtUrl(uniAppid, uniConfigMsg_xpage)
        // With no URL for this app and channel nothing can be downloaded, so failure is reported
        // and the view is closed at once.
        if (wgtUrl.isNullOrEmpty()) {
            startUniFailed()
            uniTransitionView.closeView()
            return
        }
        val wgtPath: File = File(wgtDir, uniAppid + ".wgt")
        try {
            // Removes any earlier package so the download writes a fresh file under the same name.
            if (wgtPath.exists()) {
                wgtPath.delete()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        uniTransitionView.onDownloadStart()

        // The download request is started from an IO-pool task; the callbacks below then drive the
        // view.
        val task = ThreadManager.getInstance().newRunnableTask(Runnable {
            NetHelper.getInstance().downLoadFile()
                .fileName(wgtPath.name)
                .dir(wgtDir)
                .url(wgtUrl)
                .buildEvent()
                .backOnMain(true)
                .downLoad(object : DownloadProgressCallback() {
                    override fun onComplete() {
                        // Opens the downloaded package with the uni_version from checkUpdate,
                        // reporting the outcome through the two method references.
                        UniAppLauncher.openMiniAppWithVersionCheck(
                            context,
                            wgtPath.absolutePath,
                            uniAppid,
                            uniVersion,
                            decodePagePath(),
                            decodeParams(),
                            this@UniTransitionPresenter::startUniSuccess,
                            this@UniTransitionPresenter::startUniFailed)
                        Handler().postDelayed(Runnable {
                            uniTransitionView.onDownloadComplete()
                            uniTransitionView.closeView()
                        }, 200)
                    }

                    // A failed download reports start failure but does not call closeView, so the
                    // view stays open.
                    override fun onFail(e: Exception) {
                        super.onFail(e)
                        startUniFailed()
                    }

                    override fun onProgress(currentBytes: Long, totalBytes: Long, progress: Long) {
                        super.onProgress(currentBytes, totalBytes, progress)

                        // Both counts must be positive, which also avoids dividing by zero; e.g.
                        // 512 of 100000 bytes gives 0, raised to 1 so the bar never reads 0 once
                        // data arrives.
                        if (currentBytes > 0 && totalBytes > 0) {
                            var pro = (currentBytes * 100f / totalBytes).toInt()
                            pro = max(pro, 1)
                            LogUtils.i("currentBytes: $currentBytes  totalBytes:$totalBytes progress:$progress")
                            uniTransitionView.onProgress(pro, 100)
                        }
                    }
                })
        })
        task.useIo()
        task.execute2()
    }


    /**
     * Null or empty params become an empty string without calling Base64.
     */
    private fun decodeParams(): String {
        return if (TextUtils.isEmpty(uniParams)) {
            ""
        } else Base64.decode2String(uniParams)
    }

    /**
     * Tries the external files root, then a hand-built Android/data/<package>/files path, and
     * falls back to internal filesDir when storage is not mounted or both external choices fail.
     */
    private fun resolveWgtDir(context: Context): String {
        var dir = ""
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val dirFile = context.getExternalFilesDir("")
            if (dirFile != null && dirFile.exists()) {
                dir = dirFile.absolutePath
            } else {
                val defaultDir = File(Environment.getExternalStorageDirectory(), "Android/data" + File.separator + context.packageName + File.separator + "files")
                if (!defaultDir.exists()) {
                    // If mkdirs fails, dir stays empty and the internal fallback below is used.
                    if (defaultDir.mkdirs()) {
                        dir = defaultDir.absolutePath
                    }
                } else {
                    dir = defaultDir.absolutePath
                }
            }
        }
        if (TextUtils.isEmpty(dir)) {
            dir = context.filesDir.absolutePath
        }
        return dir
    }

    /**
     * Same empty-to-empty rule as decodeParams, applied to the page path.
     */
    private fun decodePagePath(): String {
        return if (TextUtils.isEmpty(uniPagePath)) {
            ""
        } else Base64.decode2String(uniPagePath)
    }

    private fun startUniFailed() {
        uniTransitionView.onStartFailed()
    }

    private fun startUniSuccess() {
        uniTransitionView.onStartSuccess()
    }
}
