package cn.com.alvobex.bayuwen.base.route

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import cn.com.alvobex.bayuwen.main.presentation.view.activity.MainActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import service.passport.PassportManager
import uniform.custom.cache.ActivityStack

@Interceptor(name = "登录状态验证", priority = 1)
class LoginInterceptor : IInterceptor, EventListener {
    private val LOGIN_REQUEST_CODE = 0x500005
    private val loginCheckValue = "1"

    private var pendingUri: Uri? = null
    private var pendingPath: String? = null
    private var pendingExtras: Bundle? = null

    override fun init(context: Context?) {
        EventDispatcher.getInstance().subscribe(28, this)
    }



    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        LogisticsCenter.completion(postcard)
        val uri = postcard?.uri
        val extras = postcard?.extras

        if (uri != null) {
            val scheme = uri.getQueryParameter("check_login")
            // Only the exact query value "1" triggers the check. The URI is kept so it can be
            // replayed once login completes.
            if (loginCheckValue == scheme && !PassportManager.getInstance().isLogin()) {
                pendingUri = uri
                PassportManager.getInstance().setLoginCallback(true, LOGIN_REQUEST_CODE)
                // Interrupting ends this navigation. onEvent re-issues it after a successful
                // login.
                callback?.onInterrupt(Throwable("未登陆"))
                return
            }
        }
        extras?.let {
            // Accepts either a String "1" or any non-zero Int. Reading a key as the wrong type
            // yields the default, so only the stored type can match.
            val checkLogin1 = it.getString("check_login")
            val checkLogin2 = it.getInt("check_login", 0)
            if (loginCheckValue == checkLogin1 || checkLogin2 != 0) {
                // The clone keeps a separate Bundle for the replay. Clearing pendingUri makes
                // onEvent pick this path over an earlier URI.
                pendingExtras = it.clone() as Bundle
                pendingPath = postcard?.path
                pendingUri = null
                if (!PassportManager.getInstance().isLogin()) {
                    PassportManager.getInstance().setLoginCallback(true, LOGIN_REQUEST_CODE)
                    callback?.onInterrupt(Throwable("未登录"))
                    return
                }
            }
        }

        callback?.onContinue(postcard)
    }

    override fun onEvent(event: Event?) {
        // Only reacts to the login result carrying this interceptor's own request code.
        if (event?.type == 28 && event.data == LOGIN_REQUEST_CODE) {
            if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java)) {
                // The root page is opened first so that the replayed page lands above it.
                ARouter.getInstance().build("/root/page").navigation()
            }
            if (pendingUri != null) {
                ARouter.getInstance().build(pendingUri).navigation()
            } else if (!TextUtils.isEmpty(pendingPath)) {
                ARouter.getInstance().build(pendingPath).with(pendingExtras).navigation()
            }
        }
    }
}
