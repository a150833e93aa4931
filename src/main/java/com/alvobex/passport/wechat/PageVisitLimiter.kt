/*
 * Counts visits per page tag per day in the "gsp" preference store and compares them with a
 * threshold stored there under "xpage_times". Each count key is the hashCode string of the
 * formatted current date followed by the tag, so a new date string starts a new count from zero.
 */
package com.alvobex.passport.wechat

import component.toolkit.utils.DateUtils
import component.toolkit.utils.SPUtils

/**
 * 图形验证码：以「日期 + 业务 Tag」的 hashCode 作为 SP 键，统计当天的访问次数。
 */
object PageVisitLimiter {
    /**
     * A null tag is never exceeded. With threshold 3, a count of 3 returns true. If the threshold
     * is unset, it reads as 0 and every tag counts as exceeded.
     */
    fun isExceeded(pageTag: String?): Boolean {
        if (pageTag == null) return false
        val imgCodeCount = SPUtils.getInstance("gsp").getInt("xpage_times", 0)
        val imgCodeKey = todayKey(pageTag)
        val pageCount = SPUtils.getInstance("gsp").getInt(imgCodeKey, 0)
        return pageCount >= imgCodeCount
    }

    fun recordVisit(pageTag: String?) {
        if (pageTag == null) return
        val pageCount = SPUtils.getInstance("gsp").getInt(
            todayKey(pageTag),
            0
        )
        SPUtils.getInstance("gsp")
            .putInt(todayKey(pageTag), pageCount + 1)
        // 删除前一天的计数
        SPUtils.getInstance("gsp").remove(yesterdayKey(pageTag))
    }

    private fun todayKey(pageTag: String) =
        ("${DateUtils.getDateFormatStr(System.currentTimeMillis())}$pageTag").hashCode().toString()

    private fun yesterdayKey(pageTag: String) =
        ("${DateUtils.getDateFormatStr(System.currentTimeMillis() - 24 * 60 * 60 * 1000)}$pageTag").hashCode().toString()
}
