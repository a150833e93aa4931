/*
 * Stores log text in a file named by LogCollectorUtility.getMid plus ".log". The file sits either
 * in the app's internal files directory or in a shared "lanberio" directory on external storage,
 * and the class also finds or deletes those files. One instance per process holds the application
 * context and is created on the first getInstance call. The internal save replaces the whole file
 * each time, while the external save appends or overwrites as the caller asks. Failures are logged
 * and reported as false rather than thrown.
 */
package com.lanberio.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * log日志文件存储管理
 *
 */

public class LogFileStorage {
    private static final String CHARSET = "UTF-8";
    public static final String LOG_SUFFIX = ".log";

    private Context mContext;
    private static LogFileStorage sInstance;
    private static final String TAG = LogFileStorage.class.getName();

    /**
     * 描述：构造函数
     *
     * @param context
     */
    private LogFileStorage(Context context) {
        // Keeps the application context so the singleton holds no Activity; ctx must be non-null.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 描述：单例
     *
     * @param ctx
     * @return
     */
    public synchronized static LogFileStorage getInstance(Context ctx) {
        // Synchronised, so concurrent first calls create one instance; later calls ignore ctx.
        if (null == sInstance) {
            sInstance = new LogFileStorage(ctx);
        }
        return sInstance;
    }

    public File getUploadLogFile() {
        if (null == mContext) {
            return null;
        }
        File dir = mContext.getFilesDir();
        // Uses the same name as the save methods, so this finds the internal file they wrote; it
        // returns null when none exists yet.
        File logFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        if (logFile.exists()) {
            return logFile;
        } else {
            return null;
        }

    }

    public boolean deleteUploadLogFile() {
        boolean result = false;
        File dir = mContext.getFilesDir();
        File logFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        // Returns false when the file does not exist or could not be removed.
        result = logFile.delete();
        return result;
    }


    /**
     * 描述：
     *
     * @param log
     *            单条日志记录
     * @return
     */

    public boolean saveLogFile2Internal(String log) {
        if (TextUtils.isEmpty(log)) {
            return false;
        }

        boolean result = false;
        FileOutputStream fos = null;
        try {
            File dir = mContext.getFilesDir();
            if (!dir.exists())
                dir.mkdirs();
            File logFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
            // Append is false, so each call replaces the previous log rather than adding to it.
            fos = new FileOutputStream(logFile, false);
            fos.write(log.getBytes(CHARSET));
            result = true;
        } catch (Exception e) {
            result = false;
            Log.e(TAG, "saveLogFile2Internal failed!");
            e.printStackTrace();
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (Exception e) {
                // A failed close turns an already successful write into false.
                result = false;
                Log.e(TAG, "saveLogFile2Internal failed!");
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * @param log
     *            单条日志记录
     * @return
     */
    public boolean saveLogFile2SDcard(String log, boolean apend) {
        boolean result = false;
        // Returns false without touching storage when external storage is absent or the log is
        // empty.
        if (!LogCollectorUtility.isSDcardExsit() || TextUtils.isEmpty(log)) {
            Log.e(TAG, "sdcard not exist");
            return false;
        }
        FileOutputStream fos = null;
        try {
            File dir = getExternalLogDir();// sdcard/lanberio/
            if (!dir.exists())
                dir.mkdirs();
            File logFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
            Log.e(TAG, logFile.getPath());
            // When apend is true the text is added to the existing file; when false the file is
            // truncated first.
            fos = new FileOutputStream(logFile, apend);
            fos.write(log.getBytes(CHARSET));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            Log.e(TAG, "saveLogFile2SDcard failed!");
        } finally {
            try {
                if (null != fos)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
                Log.e(TAG, "saveLogFile2SDcard failed!");
            }
        }
        return result;
    }

    /**
     * sdcard中专用的log目录
     *
     * @return
     */
    private File getExternalLogDir() {
        // Shared external directory "lanberio" at the storage root, not app-private.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "lanberio");
        Log.d(TAG, dir.getPath());
        return dir;
    }

    public void deleteSdcardLog() {
        File dir = getExternalLogDir();
        File logFile = new File(dir, LogCollectorUtility.getMid(mContext) + LOG_SUFFIX);
        try {
            // Errors are only logged and the caller gets no result; a missing file is simply left
            // as is.
            logFile.delete();
        } catch (Exception e) {
            Log.d(TAG, "deleteSdcardLog fail!");
            e.printStackTrace();
        }
    }
}
