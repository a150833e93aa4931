/*
 * Reads the "edu_base_config" string from the ServiceLocator config service, logs it, parses it
 * with fastjson into XPageIdentifyTimes and returns its ignore_image_code_count. Any exception
 * along the way yields 0.
 */
package com.alvobex.passportservicecontainer.config

import com.alvobex.passportservicecontainer.data.model.XPageIdentifyTimes

import com.lanberio.util.log.LogUtils

import service.inter.ServiceLocator

import com.alibaba.fastjson.JSON

/**
 * 教育平台「忽略图形验证码次数」，读取失败时返回 0。
 */
object EduConfigReader {

    fun getIgnoreImageCodeCount(): Int {
        try {
            val imgCountConfigStr = ServiceLocator.getInstance().getConfigService().getConfig(
                "edu_base_config"
            )
            LogUtils.d("----服务端下发的配置数据--基础配置--广告数据--$imgCountConfigStr")
            val data = JSON.parseObject(imgCountConfigStr, XPageIdentifyTimes::class.java)
            // A null parse result makes this line throw, and the catch turns that into 0.
            return data.ignore_image_code_count
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }
}
