package com.component;

/**
 * The app's log: lines go to the xlog appender (com.tencent.mars.xlog.Log). Callers reach it
 * under several names (INSTANCE, Companion, instance, EventReporter, Log), all the same logger.
 */
public class XLogger {

    public static final XLogger INSTANCE = new XLogger();
    public static final XLogger Companion = INSTANCE;
    public static final XLogger instance = INSTANCE;
    public static final XLogger EventReporter = INSTANCE;
    public static final XLogger Log = INSTANCE;

    public static void debug(String tag, String msg) {
        com.tencent.mars.xlog.Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        com.tencent.mars.xlog.Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        com.tencent.mars.xlog.Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        com.tencent.mars.xlog.Log.e(tag, msg);
    }

    /**
     * Writes what the appender holds; isSync waits until it is written.
     */
    public void flush(boolean isSync) {
        com.tencent.mars.xlog.Log.appenderFlush(isSync);
    }
}
