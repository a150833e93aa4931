/*
 * Decides whether to show a splash ad from a JSON config value and reports the outcome to the
 * SplashAdView. loadSplashConfig stops at the first detail entry that matches this channel and app
 * version. If now is outside that entry's time window, its image is only preloaded and the ad is
 * reported unavailable; otherwise the image is loaded into the view. A successful load shows the
 * skip label and starts a per-second countdown. Every failure ends in onAdUnavailable, and release
 * drops the view and stops the timer.
 */
package cn.com.alvobex.bayuwen.splash.ad

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.View
import cn.com.alvobex.bayuwen.splash.ui.SplashAdView
import cn.com.alvobex.bayuwen.splash.data.model.AdConfigEntity
import cn.com.alvobex.bayuwen.splash.presentation.view.activity.SplashActivity
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import component.toolkit.helper.MarketChannelHelper
import component.toolkit.utils.App
import com.lanberio.util.log.LogUtils
import service.inter.ServiceLocator
import uniform.custom.utils.AppUtils2
import uniform.custom.utils.ScreenUtils2
import kotlin.math.abs

class SplashAdPresenter(private val activity: SplashActivity, private var view: SplashAdView?) {
    /** 最近一次解析到的广告点击跳转 URL（可能为 null）。 */
    var clickUrl: String? = null
        private set

    private var countDownTimer: CountDownTimer? = null
    private val ratioKey14 = "1:1.4"
    private val ratioKey16 = "1:1.6"
    private val ratioKey18 = "1:1.8"

    /**
     * Width-to-height values of the keys above: 1/1.4, 1/1.6 and 1/1.8.
     */
    private val ratio14 = 0.714
    private val ratio16 = 0.625
    private val ratio18 = 0.556

    //加载广告配置
    fun loadSplashConfig() {
        try {
            val entity = JSON.parseObject(
                ServiceLocator.getInstance().configService.getConfig("edu_android_doushen_splash_config_new"),
                AdConfigEntity::class.java
            )
            val details = entity.detail
            // A missing, empty or switched-off config reports no ad, as does any exception below.
            if (details == null || details.isEmpty() || !entity.isConfigOpen) {
                view?.onAdUnavailable()
                return
            }
            for (detail in details) {
                if (showDetailIfValid(detail)) {
                    return
                }
            }
            view?.onAdUnavailable()
        } catch (e: Exception) {
            view?.onAdUnavailable()
            e.printStackTrace()
        }
    }

    /**
     * Returns false only when the entry does not fit this channel or version, or has no seconds,
     * so the caller tries the next entry. True means this entry decided the outcome.
     */
    private fun showDetailIfValid(detail: AdConfigEntity.Detail): Boolean {
        val nowSeconds = System.currentTimeMillis() / 1000
        val channelId = MarketChannelHelper.getInstance(App.getInstance().app).channelID
        val versionCode = AppUtils2.getPackageInfo(App.getInstance().app).versionCode
        val startVer = detail.start_ver ?: 0
        // A missing version bound leaves that side open: 0 below, 2000000000 above.
        val endVer = detail.end_ver ?: 2000000000

        if (!detail.channel_id.contains(channelId) || detail.seconds <= 0
            || versionCode < startVer || versionCode > endVer
        ) {
            return false
        }

        // Outside the time window the image is still preloaded into Glide's cache, but no ad is
        // shown.
        if (nowSeconds > detail.end_time || nowSeconds < detail.start_time) {
            detail.img?.let { Glide.with(activity).load(pickImageUrl(it)).preload() }
            view?.onAdUnavailable()
            return true
        }

        clickUrl = detail.url
        detail.img?.let { loadAdImage(pickImageUrl(it), detail.seconds) }
        return true
    }

    private fun pickImageUrl(img: AdConfigEntity.Img): String {
        // Screen width divided by height minus 120 dp. Example: 1080x2340 at density 3 gives
        // 1080/1980 ≈ 0.545. Its distances are 0.169, 0.080 and 0.011, so the 1:1.8 image wins.
        val ratio = ScreenUtils2.screenWidth(activity).toDouble() /
            (ScreenUtils2.screenHeight(activity) - ScreenUtils2.dp2px(120f))

        val diffs = mutableMapOf(
            ratioKey14 to abs(ratio - ratio14),
            ratioKey16 to abs(ratio - ratio16),
            ratioKey18 to abs(ratio - ratio18)
        )
        // Sorted ascending by distance, so the first entry is the closest ratio; the sort is
        // stable, so ties keep the 1.4, 1.6, 1.8 order.
        val sorted = diffs.entries.sortedWith(ValueComparator())

        return when (sorted[0].key) {
            ratioKey14 -> img.img_1_14
            ratioKey16 -> img.img_1_16
            ratioKey18 -> img.img_1_18
            else -> img.img_1_16
        }.also { LogUtils.e("xyz img : $it") }
    }

    private class ValueComparator : Comparator<MutableMap.MutableEntry<String, Double>> {
        override fun compare(o1: MutableMap.MutableEntry<String, Double>, o2: MutableMap.MutableEntry<String, Double>): Int {
            return o1.value.compareTo(o2.value)
        }
    }

    private fun loadAdImage(url: String, seconds: Int) {
        // Nothing is loaded once release has cleared the view.
        val adView = view ?: return
        adView.adImageView?.let { imageView ->
            Glide.with(activity)
                .load(url)
                .listener(AdLoadListener(adView, this, seconds))
                .into(imageView)
        }
    }

    private class AdLoadListener(
        private val view: SplashAdView,
        private val presenter: SplashAdPresenter,
        private val seconds: Int
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            view.onAdUnavailable()
            // Returning false in either callback lets Glide still apply its default handling to
            // the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            view.skipView?.visibility = View.VISIBLE
            view.onAdShown()
            presenter.runCountdown(seconds)
            return false
        }
    }

    private fun runCountdown(seconds: Int) {
        // The extra 600 ms keeps the first label at the full count. For 3 seconds the timer runs
        // 3600 ms and the first tick shows "3 跳过"; without the extra time the first tick lands
        // just under 3000 ms and would show 2.
        countDownTimer = object : CountDownTimer((seconds * 1000).toLong() + 600, 1000) {
            override fun onFinish() {
                view?.onCountdownFinished()
            }

            override fun onTick(millisUntilFinished: Long) {
                view?.skipView?.text = "${millisUntilFinished / 1000} 跳过"
            }
        }.apply { start() }
    }

    fun cancelCountdown() {
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    /**
     * Clears the view first, so a timer callback already queued finds null and does nothing.
     */
    fun release() {
        view = null
        cancelCountdown()
    }
}
