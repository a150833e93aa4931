/*
 * Holds the splash-ad config parsed by fastjson: a global on/off switch plus a list of entries.
 * Each entry carries a channel, a start/end time window, a version range, display durations, an
 * image set and a link. @Keep stops shrinking from renaming these properties. @NoArg supplies the
 * no-argument constructor a reflective parser needs.
 */
package cn.com.alvobex.bayuwen.splash.data.model

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONField

import uniform.custom.kt.noarg.NoArg

/**
 * 广告配置类
 */
@NoArg
@Keep
data class AdConfigEntity(
        var detail: List<Detail>?
) {
        // 是否开启广告,默认不开启
        @set:JSONField(name = "is_config_open")
        var isConfigOpen = false

        @NoArg
        @Keep
        data class Detail(
                // 停留时长在后台显示
                var backgroundSeconds: Int,
                // 渠道 id
                var channel_id: String,
                // 开屏广告结束时间
                var end_time: Long,
                // 截至版本号
                var end_ver: Int?,
                // 广告图片
                var img: Img?,
                // 停留时长在app中显示
                var seconds: Int,
                // 开屏广告开始时间
                var start_time: Long,
                // 生效版本号
                var start_ver: Int?,
                // 广告跳转链接
                var url: String?
        )

        @NoArg
        @Keep
        data class Img(
                var img_1_14: String,
                var img_1_16: String,
                var img_1_18: String
        )
}
