package cn.com.alvobex.bayuwen

import android.app.Application
import business.interfaces.BusinessTransfer
import business.mine.module.MineModule
import cn.com.alvobex.bayuwen.base.serviceimpl.NetImpl
import cn.com.alvobex.old.AppConfig
import com.alvobex.passportservicecontainer.PassportManager
import cn.com.alvobex.bayuwen.main.presentation.view.activity.UniRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.alvobex.payment.Payment
import com.alvobex.xpageconfigservice.XpageConfigManger
import component.route.RouterInitializer
import component.thread.ThreadManager
import component.toolkit.helper.MarketChannelHelper
import component.toolkit.utils.App
import component.uniapp.UniAppManager
import service.inter.ServiceLocator
import service.interfaces.ServiceTransfer
import service.net.receiver.NetworkReceiver
import uniform.custom.constants.ApiUrls

/**
 * Everything the app sets up once the privacy agreement is accepted: the service and business
 * implementations, the thread pools, the router, the server config and the passport.
 */
object InitManager {

    /** The key of the server config files this app reads (its keys start with it). */
    private const val XPAGE_CONFIG_KEY = "edu_android_doushen"

    @JvmStatic
    fun getInstance(): InitManager = this

    fun initialize(application: Application) {
        ThreadManager.init(application)
        registerImplementations()
        RouterInitializer.initRouter(
            application, BuildConfig.DEBUG, BuildConfig.APPLICATION_ID,
            MarketChannelHelper.getInstance(application).channelID, null
        )
        // The mini program page is a Kotlin class, which ARouter's processor doesn't see.
        ARouter.getInstance().addRouteGroup(UniRouteGroup())
        // The mini program runtime, which starts a program only once it is initialized.
        UniAppManager.getInstance().initialize2(application, true) {}
        // Likewise the mine module's account page (/user/balanceAccount).
        MineModule.init()
        XpageConfigManger.init(
            application, BuildConfig.DEBUG,
            ApiUrls.serverUrl, ApiUrls.serverUrl, ApiUrls.serverUrl, ApiUrls.serverUrl
        )
        XpageConfigManger.requestXpageConfig(XPAGE_CONFIG_KEY, {}, {})
        PassportManager.init(application)
        // The old version's settings start engines that refuse a second set-up: once a process.
        if (AppConfig.getApplicationContext() == null) AppConfig.getInstance().init(application)
        // The cashier: its pay api, themes and the app's product line and WeChat id.
        Payment.init(application, BuildConfig.DEBUG, "10001", AppConfig.wxAppId)
        // The older application class's static fields, which its readers take.
        MyApplication.attach(application)
        NetImpl().registerReceiver(NetworkReceiver())
    }

    fun start() {
        initialize(App.getInstance().app)
    }

    private fun registerImplementations() {
        val services = ServiceTransfer.`$`()
        services.setImplClassName("baseApi", "cn.com.alvobex.bayuwen.base.serviceimpl.BaseApiImpl")
        services.setImplClassName("router", "cn.com.alvobex.bayuwen.base.serviceimpl.RouterImpl")
        services.setImplClassName("passport", "cn.com.alvobex.bayuwen.base.serviceimpl.PassportImpl")
        val locator = ServiceLocator.getInstance()
        locator.registerService("configService", "cn.com.alvobex.bayuwen.base.serviceimpl.ConfigImpl")
        locator.registerService("throwingscreenservice", "cn.com.alvobex.bayuwen.base.serviceimpl.ThrowingScreenImpl")
        val business = BusinessTransfer.`$`()
        business.setImpl("hotfix", "cn.com.alvobex.bayuwen.base.businessimpl.HotfixBusinessImpl")
        business.setImpl("update", "cn.com.alvobex.bayuwen.base.businessimpl.UpdateManagerImpl")
        business.setImpl("videoManager", "cn.com.alvobex.bayuwen.base.businessimpl.VideoManagerImpl")
        business.setImpl("liveBusiness", "cn.com.alvobex.bayuwen.base.businessimpl.LiveBusinessImpl")
        business.setImpl("magicSpace", "cn.com.alvobex.bayuwen.base.businessimpl.MagicSpaceBusinessImpl")
    }
}
