/*
 * Reads the uniUpdateMsg_xpage JSON array of UniUpdateEntity records and answers three questions
 * about one uni app: its download URL, its splash image for this screen, and whether its installed
 * version is out of date. Each public lookup parses the JSON afresh via parseEntities. It then
 * uses the first entity whose uni_appid matches and whose app_channel is empty or contains the
 * device's market channel ID. Splash selection maps the screen's long-to-short side ratio to the
 * nearest of four fixed ratios and reads the field named at the same index from the entity by
 * reflection.
 */
package zwwl.component.uni.splash

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import component.toolkit.helper.MarketChannelHelper
import component.toolkit.utils.App
import component.toolkit.utils.AppUtils
import component.toolkit.utils.ScreenUtils
import component.uniapp.UniAppManager
import component.uniapp.bean.AppVersion
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import zwwl.component.uni.update.model.UniUpdateEntity

/**
 * 闪屏封装工具类
 */
object UniSplashHelper {
    // 手机屏幕比例（1.3、1.6、1.8、2.0）
    private val SCREEN_RATIOS = arrayOf(1.3f, 1.6f, 1.8f, 2.0f)

    // 闪屏图片（1.3、1.6、1.8、2.0）
    private val SPLASH_NAMES = arrayOf("splash_1_3", "splash_1_6", "splash_1_8", "splash_2_0")

    /**
     * 返回闪屏列表中合适的图片
     */
    private fun findClosestIndex(currentRatio: Float, values: Array<Float>): Int {
        // A single value needs no comparison.
        if (values.size == 1) {
            return 0
        }
        var minValueDiff = abs(values[0] - currentRatio)
        var minIndex = 0
        for (index in values.indices) {
            val diff = abs(values[index] - currentRatio)
            // Strict less-than keeps the earlier index when two ratios are equally close.
            if (diff < minValueDiff) {
                minValueDiff = diff
                minIndex = index
            }
        }
        return minIndex
    }

    /**
     *  根据app_id，返回对应的 wgt_url
     */
    fun getWgtUrl(appid: String?, uniUpdateMsg_xpage: String): String? {
        val list = parseEntities(uniUpdateMsg_xpage)
       list?.let {
           for (entity in it) {
               if (entity.uni_appid == appid) {
                   if (!TextUtils.isEmpty(entity.app_channel)){
                       // 判断是否该渠道使用
                       val channel: String = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID()
                       // A substring test, so any app_channel text containing the channel ID
                       // passes.
                       if (!entity.app_channel.contains(channel)){
                           continue
                       }
                   }
                   // 先检查 wtg_lsit 是否有 wtg_url
                   entity.wgt_list?.let { wgtList ->
                       for (wgt in wgtList) {
                           // A wgt_list entry wins only when its app_version equals the host app's
                           // version name and its URL is non-empty; otherwise the entity's own
                           // wgt_url is returned, even if that is empty.
                           if (AppUtils.getAppVersionName() == wgt.app_version
                               && wgt.wgt_url.isNotEmpty()){
                               return wgt.wgt_url
                           }
                       }
                   }
                   return entity.wgt_url
               }
           }
       }
        return null
    }

    fun getSplashList(): Array<String> {
        return SPLASH_NAMES
    }

    fun getSplashRatios(): Array<Float> {
        return SCREEN_RATIOS
    }

    fun getSplashValue(appid: String?, uniUpdateMsg_xpage: String): String? {
        parseEntities(uniUpdateMsg_xpage)?.let { entities ->
            for (entity in entities) {
                if (entity?.uni_appid == appid) {
                    if (!TextUtils.isEmpty(entity?.app_channel)){
                        // 判断是否该渠道使用
                        val channel: String = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID()
                        if (!entity.app_channel.contains(channel)){
                            continue
                        }
                    }

                    val height = ScreenUtils.getScreenHeight()
                    val width = ScreenUtils.getScreenWidth()
                    // The ratio does not depend on orientation: 2340x1080 gives about 2.17 either
                    // way, whose nearest ratio is 2.0, so splash_2_0 is read.
                    val ratio = max(height, width) / (min(height, width).toFloat())
                    val ratios = getSplashRatios()
                    val splashList = getSplashList()
                    // 找出列表里最合适的图片
                    val index = findClosestIndex(
                        ratio, ratios
                    )
                    if (index > -1 && index < splashList.size) {
                        try {
                            // SPLASH_NAMES must match declared field names of UniUpdateEntity; a
                            // reflection error is swallowed and the loop moves on to the next
                            // matching entity.
                            val splashField = entity.javaClass.getDeclaredField(splashList[index])
                            splashField.isAccessible = true
                            return splashField[entity].toString()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Empty input or any parse error yields null, so callers treat bad JSON as having no
     * configuration.
     */
    fun parseEntities(uniUpdateMsg_xpage: String): List<UniUpdateEntity>? {
        if (uniUpdateMsg_xpage.isNullOrEmpty()) {
            return null
        }
        try {
            val list: List<UniUpdateEntity> = JSON.parseArray(
                uniUpdateMsg_xpage,
                UniUpdateEntity::class.java
            )
            return list
        } catch (e: Exception) {
        }
        return null
    }

    fun checkUpdate(appid: String?, uniUpdateMsg_xpage: String): UpdateCheckResult {
        var update = false
        var version = 0
        parseEntities(uniUpdateMsg_xpage)?.let { entities ->
            for (entity in entities) {
                if (entity?.uni_appid == appid) {
                    if (!TextUtils.isEmpty(entity?.app_channel)){
                        // 判断是否该渠道使用
                        val channel: String = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID()
                        if (!entity.app_channel.contains(channel)){
                            continue
                        }
                    }

                    version = entity.uni_version
                    val appVersion: AppVersion = UniAppManager.getInstance()
                        .getAppVersion(appid) ?: return UpdateCheckResult(true, version)
                    val code = appVersion.code
                    // "null", "NULL" or an empty code forces an update; otherwise e.g. code "3"
                    // against uni_version 5 compares 3.0 < 5 and updates, while "5" does not.
                    update = if (code == "null" || code == "NULL" || code.isNullOrEmpty()) {
                        true
                    } else {
                        code.toFloat() < version
                    }
                    // Only the first entity that matches both app ID and channel is considered.
                    break
                }
            }
        }
        // With no matching entity, update stays false and version stays 0, so the presenter opens
        // the app without downloading.
        return UpdateCheckResult(update, version)
    }

    /**
     * version carries the configured uni_version, which the presenter passes on to the
     * version-checked launch.
     */
    class UpdateCheckResult(val needUpdate: Boolean, val version: Int)
}
