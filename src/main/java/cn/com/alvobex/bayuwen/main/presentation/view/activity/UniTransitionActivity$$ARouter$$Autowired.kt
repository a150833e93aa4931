package cn.com.alvobex.bayuwen.main.presentation.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Looked up by ARouter through its class name, so the name must stay as is.
open class `UniTransitionActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other target.
        val t = target as UniTransitionActivity
        // The extra keys must match the @Autowired names exactly. getStringExtra returns null for
        // a missing key.
        t.appId = t.intent.getStringExtra("appid")
        t.path = t.intent.getStringExtra("path")
        t.params = t.intent.getStringExtra("params")
    }
}
