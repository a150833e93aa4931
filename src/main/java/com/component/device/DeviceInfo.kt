package com.component.device

import android.content.Context
import android.os.Build

/**
 * One line about the device and the app, written at the head of each log.
 */
object DeviceInfo {
    fun describe(context: Context): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        return "${Build.MANUFACTURER} ${Build.MODEL} Android ${Build.VERSION.RELEASE} " +
                "(${Build.VERSION.SDK_INT}) ${context.packageName} $version"
    }
}
