/*
 * Holds fields parsed from the edu_base_config JSON; EduConfigReader reads only
 * ignore_image_code_count.
 */
package com.alvobex.passportservicecontainer.data.model

import androidx.annotation.Keep

import java.io.Serializable

import uniform.custom.kt.noarg.NoArg

@Keep
@NoArg
/**
 * @param ignore_image_code_count 图形验证码次数的阈值
 */
data class XPageIdentifyTimes(
    var ignore_image_code_count: Int,
    var commitment_public_url: String,
    var hide_live_tv_play: Boolean,  // 是否隐藏直播导播机位视频
    var hide_replay_tv_play: Boolean  // 是否隐藏回放导播机位视频
) : Serializable
