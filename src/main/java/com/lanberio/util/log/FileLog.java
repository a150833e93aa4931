/*
 * Writes log lines to one file per day on a single background HandlerThread, so callers only post
 * a message and never wait on the disk. printFile queues the string on a Handler that is created
 * when first needed. LogWriterCallback then opens that day's file in the configured directory,
 * writes one line and closes the file again. The handler and the directory are shared by the
 * calling threads and the writer thread, and the handler is only created or released while holding
 * the DATE_FORMAT lock. Setting a different directory, or an IOException during a write, stops the
 * thread, and the next printFile starts a new one.
 */
package com.lanberio.util.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.lanberio.util.CommonUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Calendar;

public class FileLog {

    /**
     * Size limit of 2097152 bytes: an existing day file this large or larger is overwritten
     * instead of appended to.
     */
    private static final long MAX_LOG_FILE_SIZE = 2 * 1024 * 1024;
    /**
     * Never assigned, so every message carries 0 as what; the callback does not read what.
     */
    private static int NORMAL_MSG;
    private static FileLog instance = null;
    /**
     * Volatile so that the unlocked read in getHandler sees a handler published by another thread;
     * null means no writer thread is running.
     */
    private volatile Handler sHandler = null;
    private File sLogsDirectory = null;
    /**
     * Also used as the lock that guards creating and releasing sHandler.
     */
    private final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public static FileLog getInstance() {
        if (instance == null) {
            synchronized (FileLog.class) {
                if (instance == null) {
                    instance = new FileLog();
                }
            }
        }
        return instance;
    }

    /**
     * A null argument changes nothing. The directory already in use keeps the running thread; a
     * different directory stops it.
     */
    public void setLogFileDir(String fileDir) {
        if (fileDir == null) return;
        synchronized (DATE_FORMAT) {
            if (sHandler != null && !new File(fileDir).equals(sLogsDirectory)) {
                releaseHandler();
            }
        }
        sLogsDirectory = new File(fileDir);
    }


    /**
     * Callers hold the DATE_FORMAT lock and have already checked that sHandler is not null.
     * quitSafely lets messages that are already due run first; clearing sHandler makes getHandler
     * build a new thread.
     */
    private void releaseHandler() {
        final HandlerThread handlerThread = (HandlerThread) sHandler.getLooper().getThread();
        handlerThread.quitSafely();
        sHandler = null;
    }

    /**
     * Double-checked creation: the volatile field is read once into a local, and only a null
     * result takes the lock, checks again and starts a thread named file-logger.
     */
    private Handler getHandler() {
        Handler handler = sHandler;
        if (handler == null) {
            synchronized (DATE_FORMAT) {
                if (sHandler == null) {
                    final HandlerThread handlerThread = new HandlerThread("file-logger");
                    handlerThread.start();
                    sHandler = new Handler(handlerThread.getLooper(), new LogWriterCallback());
                }
                handler = sHandler;
            }
        }
        return handler;
    }

    public void printFile(String msg) {
        // Writes happen later on the logger thread, in the order they were posted.
        final Message message = Message.obtain(getHandler(), NORMAL_MSG, msg);
        message.sendToTarget();
    }

    private class LogWriterCallback implements Handler.Callback {

        private String mCurrentFileName = null;
        /**
         * Kept from one message to the next; when the file does not exist the old value is reused,
         * and FileWriter creates the file in either case.
         */
        private boolean append = false;

        @Override
        public boolean handleMessage(Message msg) {
            String logString = (String) msg.obj;
            final String newFileName = getFileName();
            if (!newFileName.equals(mCurrentFileName)) {
                closeIo(null);
            }

            // 写数据
            Closeable io = null;
            try {
                mCurrentFileName = newFileName;
                if (sLogsDirectory == null) {
                    return true;
                }
                if (!sLogsDirectory.exists()) {
                    boolean mkdirs = sLogsDirectory.mkdirs();
                    if (!mkdirs) {
                        return true;
                    }
                }
                File file = new File(sLogsDirectory.getAbsolutePath() + File.separator + newFileName);
                // 判断日志文件应该是创建还是追加
                if (file.exists()) {
                    // Example: a 1.5 MB file last modified 3 hours ago is appended to; a file
                    // modified 25 hours ago, or one of 2 MB or more, is truncated.
                    Calendar tempCalendar = Calendar.getInstance();
                    tempCalendar.setTimeInMillis(file.lastModified());
                    tempCalendar.add(Calendar.HOUR, 24);
                    Calendar currentCalendar = Calendar.getInstance();
                    append = currentCalendar.before(tempCalendar) && file.length() < MAX_LOG_FILE_SIZE;
                }
                // Each message opens, writes, flushes and closes the file, so no handle stays open
                // between messages.
                PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file, append)));
                writer.println(logString);
                writer.flush();
                io = writer;
                closeIo(io);
            } catch (IOException e) {
                closeIo(io);
                synchronized (DATE_FORMAT) {
                    // Releases only the handler that owns this thread; if setLogFileDir already
                    // swapped in a new handler, that one keeps running.
                    if (sHandler != null && sHandler.getLooper() == Looper.myLooper()) {
                        releaseHandler();
                    }
                }
            }

            return true;
        }

        void closeIo(Closeable io) {
            if (io != null) {
                try {
                    io.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 日志文件名：当天日期 + ".log"
     *
     * @return format date
     */
    private static String getFileName() {
        return CommonUtils.getCurrentDayTime() + ".log";
    }
}
