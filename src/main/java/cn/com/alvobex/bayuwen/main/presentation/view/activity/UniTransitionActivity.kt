/*
 * Serves the "/uni/miniprogram" route as a page with no visible layout of its own. In onCreate,
 * ARouter fills appId, path and params from the launching intent's extras. A remote config string
 * is then looked up under a fixed key. If both that config and appId are non-empty, they go to a
 * UniTransitionPresenter with this activity as its view. Otherwise the page toasts a failure and
 * finishes. The presenter then drives the callbacks below: loading dialog, result toasts and
 * closing.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.activity

import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alvobex.xpageconfigservice.XpageConfigManger

import component.toolkit.utils.App
import com.lanberio.util.log.LogUtils

import uniform.custom.activity.BaseAppCompatActivity
import uniform.custom.utils.ShareToastUtils
import uniform.custom.utils.permission.BasePermissionHelper
import uniform.custom.widget.LoadingDialog2

import zwwl.component.uni.presenter.UniTransitionPresenter
import zwwl.component.uni.view.UniTransitionView

/**
 * 小程序安装转发页
 */

@Route(path = "/uni/miniprogram")
class UniTransitionActivity : BaseAppCompatActivity<BasePermissionHelper>(), UniTransitionView {

    /**
     * The "" defaults only hold until injection; injection assigns getStringExtra, which gives
     * null for a missing extra, so all three fields may be null.
     */
    @Autowired(name = "appid")
    @JvmField
    var appId: String? = ""

    @Autowired(name = "path")
    @JvmField
    var path: String? = ""

    @Autowired(name = "params")
    @JvmField
    var params: String? = ""

    override fun getLayout(): Any? {
        return null
    }

    override fun onStartFailed() {
        ShareToastUtils.showToast("启动小程序失败")
    }

    override fun closeView() {
        finish()
    }

    override fun onDownloadComplete() {
        // Skips the dialog once the activity is finishing or destroyed, since Android rejects
        // dialog window operations on a departing activity.
        if (!isFinishing && !isDestroyed) {
            loadingDialog.dismiss()
        }
    }

    override fun onStartSuccess() {
        ShareToastUtils.showToast("启动小程序成功")
    }

    override fun onDownloadStart() {
        if (!isFinishing && !isDestroyed) {
            loadingDialog.show()
        }
    }

    override fun onProgress(currentProgress: Int, maxProgress: Int) {
        LogUtils.i("currentProgress: $currentProgress, maxProgress: $maxProgress")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after super.onCreate and before appId is read below, because it is what copies
        // the intent extras into the fields.
        ARouter.getInstance().inject(this)
        XpageConfigManger.getConfig("edu_doushen_uni_update_config")?.also {
            // TextUtils.isEmpty is true for null, so appId is non-null below. Without a config or
            // an appId, no presenter is created and the page reports the failure and closes.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(it)) {
                // The presenter is not kept in a field here; it holds this activity as its view
                // and calls back through the overrides above.
                UniTransitionPresenter(
                    App.getInstance().app,
                    appId!!,
                    path,
                    params,
                    it,
                    this
                )
                // Returning here is what keeps the failure toast and finish() below from running
                // on the success path.
                return
            }
        }
        onStartFailed()
        finish()
    }

    /**
     * Built lazily on first access from onDownloadStart or onDownloadComplete, when the activity
     * already exists.
     */
    val loadingDialog: LoadingDialog2 by lazy {
        initLoadingDialog(this)
    }
}
