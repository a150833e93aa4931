/*
 * Routes Tinker's library logging to android.util.Log, formatting the message with String.format
 * only when args is non-null. Each level method prints only when logLevel is at or below its own
 * number: with logLevel 2, i, w and e print while v and d are dropped, and at logLevel's default
 * of 0 every level prints.
 */
package zwwl.business.hotfix.manager;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * @Function： 自己实现一个日志逻辑
 */
public class TinkerLogger implements TinkerLog.TinkerLogImp {

    // 0 verbose、1 debug、2 info、3 warn、4 error，低于该级别的日志不输出
    private static int logLevel;

    @Override
    public void d(String tag, String format, Object... args) {
        if (logLevel <= 1) {
            String msg = (null != args) ? String.format(format, args) : format;
            Log.d(tag, msg);
        }
    }

    @Override
    public void e(String tag, String format, Object... args) {
        if (logLevel <= 4) {
            String msg = (null != args) ? String.format(format, args) : format;
            Log.e(tag, msg);
        }
    }

    @Override
    public void i(String tag, String format, Object... args) {
        if (logLevel <= 2) {
            String msg = (null != args) ? String.format(format, args) : format;
            Log.i(tag, msg);
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        // Unlike the level methods, this one ignores logLevel and always logs at error level,
        // appending the stack trace after two spaces.
        if (args != null) {
            format = String.format(format, args);
        }

        if (format == null) {
            format = "";
        }

        String log = format + "  " + Log.getStackTraceString(tr);
        Log.e(tag, log);
    }

    @Override
    public void v(String tag, String format, Object... args) {
        if (logLevel <= 0) {
            String msg = (null != args) ? String.format(format, args) : format;
            Log.v(tag, msg);
        }
    }

    @Override
    public void w(String tag, String format, Object... args) {
        if (logLevel <= 3) {
            String msg = (null != args) ? String.format(format, args) : format;
            Log.w(tag, msg);
        }
    }
}
