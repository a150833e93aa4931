package cn.com.alvobex.bayuwen.splash.presentation.helper

import android.os.Handler

import business.interfaces.BusinessTransfer

import cn.com.alvobex.bayuwen.splash.data.model.AdConfigEntity
import cn.com.alvobex.bayuwen.splash.presentation.view.dialog.SplashAdDialog

import component.event.Event
import component.event.EventDispatcher
import component.event.EventListener
import component.toolkit.helper.MarketChannelHelper
import component.toolkit.utils.App
import com.lanberio.util.log.LogUtils

import service.inter.ServiceLocator

import uniform.custom.cache.ActivityStack
import uniform.custom.utils.AppUtils2
import com.alibaba.fastjson.JSON
import uniform.custom.utils.ScreenUtils2

import kotlin.math.abs

object SplashHelper : EventListener {
    private val handler: Handler = Handler()
    var currentDialog: SplashAdDialog? = null
    private var isSubscribed = false

    private const val EVENT_APP_FOREGROUND = 5
    private const val EVENT_APP_BACKGROUND = 1002

    private const val RATIO_LABEL_1_4 = "1:1.4"
    private const val RATIO_LABEL_1_6 = "1:1.6"
    private const val RATIO_LABEL_1_8 = "1:1.8"

    private const val RATIO_1_4 = 0.714
    private const val RATIO_1_6 = 0.625
    private const val RATIO_1_8 = 0.556

    // 返回需要排除的 Activity Class 名称列表
    private val excludedActivityNames: List<String>
        get() = listOf(
            // 回放类
            "business.video.replay.presentation.view.activity.RePlayActivity",
            // 视频类
            BusinessTransfer.`$`().getLiveBusiness().getLiveActivityClass().getName()
        )

    fun fetchAdConfig(): AdConfigEntity? {
        try {
            val adsJson = ServiceLocator.getInstance()
                .getConfigService()
                .getConfig("edu_android_doushen_splash_config_new")
            LogUtils.d("----服务端下发的配置数据--开屏广告--广告数据--" + adsJson)
            return JSON.parseObject(adsJson, AdConfigEntity::class.java)
        } catch (e: Exception) {
            return null
        }
    }

    fun getCurrentDetail(): AdConfigEntity.Detail? {
        val config = fetchAdConfig()
        val details = config?.detail

        if (config == null || !config.isConfigOpen || details == null || details.isNullOrEmpty()) {
            return null
        }

        // 优先查找正在时间窗口中的广告
        for (detail in details) {
            if (isWithinTimeWindow(detail) && isAdApplicable(detail)) {
                return detail
            }
        }
        // 如果没有，再找未来将要开始的广告
        for (detail in details) {
            if (isNotStarted(detail)) {
                return detail
            }
        }

        return null
    }

    fun subscribe() {
        if (isSubscribed) return
        isSubscribed = true
        EventDispatcher.getInstance().subscribe(EVENT_APP_FOREGROUND, this)
        EventDispatcher.getInstance().subscribe(EVENT_APP_BACKGROUND, this)
    }

    private fun showSplashAd(detail: AdConfigEntity.Detail) {
        // 检查广告是否已经显示
        if (currentDialog != null && currentDialog!!.isShowing) {
            return
        }

        val top = ActivityStack.getInstance().topActivity
        if (top != null) {
            // 仅当当前 Activity 在排除列表中时跳过
            if (excludedActivityNames.contains(top.javaClass.getName())) {
                return  // 跳过不显示
            }
            if (!top.isFinishing && !top.isDestroyed) {
                currentDialog = SplashAdDialog(top, detail)
                currentDialog!!.show()
            }
        }
    }

    fun isWithinTimeWindow(adConfigEntity: AdConfigEntity.Detail): Boolean {
        val t = System.currentTimeMillis() / 1000
        return t in adConfigEntity.start_time..adConfigEntity.end_time
    }

    fun isAdApplicable(detail: AdConfigEntity.Detail): Boolean {
        // 检查广告配置是否有效
        if (detail.img == null) {
            return false
        }

        val currentVersion = AppUtils2.getVersionCode(App.getInstance().app)
        val channel = MarketChannelHelper.getInstance(App.getInstance().app).channelID
        val startVersion = detail.start_ver ?: 0
        val endVersion = detail.end_ver ?: 2000000000

        val channelAllowed = detail.channel_id.contains(channel)
        val seconds = detail.seconds
        return channelAllowed && seconds > 0 && startVersion <= currentVersion && currentVersion <= endVersion
    }

    fun selectImage(img: AdConfigEntity.Img): String {
        val screenWidth = ScreenUtils2.getScreenWidth(App.getInstance().app)
        val screenHeight = ScreenUtils2.getScreenHeight(App.getInstance().app)
        val bottomHeight = ScreenUtils2.dp2px(120f) // 预留底部区域高度
        val adjustedHeight = screenHeight - bottomHeight
        val screenRatio = screenWidth.toDouble() / adjustedHeight // 用调整后的高度计算比例

        // 计算当前屏幕比例与三个比例的差值
        val ratiodiff = mapOf<String, Double>(
            RATIO_LABEL_1_4 to abs(screenRatio - RATIO_1_4),
            RATIO_LABEL_1_6 to abs(screenRatio - RATIO_1_6),
            RATIO_LABEL_1_8 to abs(screenRatio - RATIO_1_8)
        )

        // 按照差值的绝对值排序并选择最小差值的图片
        val sortedRatios = ratiodiff.entries.sortedWith { entry1, entry2 -> compareValues(entry1.value, entry2.value) }

        // 根据最接近的比例选择图片
        // 选择最接近的比例，选择对应的图片
        val selectedRatio = sortedRatios[0].key
        return when (selectedRatio) {
            RATIO_LABEL_1_4 -> img.img_1_14
            RATIO_LABEL_1_6 -> img.img_1_16
            RATIO_LABEL_1_8 -> img.img_1_18
            else -> img.img_1_16 // 默认返回1:1.6的图片
        }
    }

    private fun isNotStarted(detail: AdConfigEntity.Detail?): Boolean {
        if (detail == null) return false
        val t = System.currentTimeMillis() / 1000
        return t < detail.start_time
    }

    override fun onEvent(event: Event?) {
        when (event?.type) {
            EVENT_APP_FOREGROUND -> {
                // 移除任何待执行的回调
                handler.removeCallbacksAndMessages(null)
                // 如果广告正在显示，立即启动倒计时
                if (currentDialog != null && currentDialog!!.isShowing) {
                    currentDialog!!.startCountdown()
                }
            }

            EVENT_APP_BACKGROUND -> {
                // 检查广告设置
                val adConfigEntity = getCurrentDetail() ?: return

                // 校验渠道、版本与投放时间
                if (!isAdApplicable(adConfigEntity) || !isWithinTimeWindow(adConfigEntity)) {
                    return
                }

                // 如果广告正在显示，直接返回，不重复显示
                if (currentDialog != null && currentDialog!!.isShowing) {
                    return
                }

                // 延迟 backgroundSeconds 秒后展示广告
                if (adConfigEntity.backgroundSeconds > 0) {
                    handler.postDelayed({
                        showSplashAd(
                            adConfigEntity
                        )
                    }, adConfigEntity.backgroundSeconds * 1000L)
                }
            }
        }
    }
}
