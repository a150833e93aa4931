package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog's Xlog (not served by the registry; its file appender is native
 * code): it keeps the settings and writes no files.
 */
public class Xlog {

    public static final int AppednerModeAsync = 0;
    public static final int ZLIB_MODE = 0;

    public static class XLogConfig {
        public int level;
        public int mode;
        public String logdir;
        public String nameprefix;
        public String pubkey;
        public int compressmode;
        public int compresslevel;
        public String cachedir;
        public int cachedays;
    }

    private static boolean consoleLogOpen;
    private static long maxFileSize;
    private static long maxAliveTime;

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveTime = seconds;
    }

    public static void appenderOpen(XLogConfig config) {
    }
}
