/*
 * Wraps the Mars xlog library as one process-wide logger. The init block loads the native
 * libraries once and records whether that worked. open configures and starts an asynchronous,
 * compressed file appender with a public key, and the debug, info, error and flush methods forward
 * to xlog's Log. The nested EventReporter writes through the same Log and so into the same files.
 */
package com.component

import android.content.Context
import android.os.Environment

import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import com.component.device.DeviceInfo

/**
 * 基于 Mars xlog 的日志封装。
 */
object XLogger {
    /**
     * Exposes the object itself as a static field so Java callers can write XLogger.instance.
     */
    @JvmField
    val instance = this

    private val pubKey = "8e7b68fdd8dcec305a3e5da3ddd5382060bbeaecbf7d68df54c90ad16f3e70bdb6327578554ac63ec13b540cc38a7ea54dccc25b0684beb962a4c49c2d59663a"

    private var loaded = false

    init {
        // A failure loading either library is caught, so the object still initialises; loaded then
        // stays false and open returns early.
        loaded = try {
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
            true
        } catch (ignore: Throwable) {
            false
        }
    }

    fun flush(sync: Boolean) {
        Log.appenderFlush(sync)
    }

    fun debug(tag: String, content: String) {
        Log.d(tag, content)
    }

    fun error(tag: String, content: String) {
        Log.e(tag, content)
    }

    fun info(tag: String, content: String) {
        Log.i(tag, content)
    }

    /**
     * 初始化
     *
     * @param context       上下文
     * @param consoleOpen   是否在控制台打印日志
     * @param namePrefix    名字前缀
     * @param maxFileSize   最大文件大小
     * @param maxAliveTime  最大保留时间
     */
    @JvmOverloads
    fun open(context: Context,
             consoleOpen: Boolean,
             namePrefix: String = "dsjy_log",
             maxFileSize: Long = 500000L,
             maxAliveTime: Long = 10 * 24 * 60 * 60L) {
        if (!loaded) {
            return
        }
        // Closing first lets open be called again without leaving the earlier appender running.
        close()
        val config = Xlog.XLogConfig()
        config.mode = Xlog.AppednerModeAsync
        config.logdir = Environment.getExternalStorageDirectory()
                .toString() + "/Android/data/" + context.packageName + "/files/xlog"
        config.nameprefix = namePrefix
        config.pubkey = pubKey
        config.compressmode = Xlog.ZLIB_MODE
        config.compresslevel = 0
        config.cachedir = ""
        config.cachedays = 0
        // Console output also widens the level to verbose; otherwise only info and above are
        // recorded.
        if (consoleOpen) {
            config.level = Log.LEVEL_VERBOSE
            Xlog.setConsoleLogOpen(true)
        } else {
            config.level = Log.LEVEL_INFO
            Xlog.setConsoleLogOpen(false)
        }
        // By default each file is limited to 500000 and entries are kept for 864000, which is
        // 10*24*60*60, ten days in seconds.
        Xlog.setMaxFileSize(maxFileSize)
        Xlog.setMaxAliveTime(maxAliveTime)
        Xlog.appenderOpen(config)
        // Installs xlog behind Log, so the forwarding methods write to the file appender only once
        // this has run.
        Log.setLogImp(Xlog())
        info("====================\n\n", Log.getSysInfo())
        info("====================\n\n", DeviceInfo.describe(context))
        info("====================\n\n", "")
    }

    fun close() {
        Log.appenderClose()
    }

    /**
     * The user-event lines (pages opened, reports) of the same log.
     */
    object EventReporter {
        @JvmStatic
        fun info(tag: String, content: String) {
            Log.i(tag, content)
        }

        @JvmStatic
        fun flush(sync: Boolean) {
            Log.appenderFlush(sync)
        }
    }
}
