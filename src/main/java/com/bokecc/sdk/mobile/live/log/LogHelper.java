/*
 * Appends timestamped lines to a per-day log file under external storage, using one background
 * thread per message. init must run first: it records the context and the enabled flag and creates
 * the log directory. writeLog drops a message while logging is disabled, the context is null or no
 * directory is set. Each LogWriterThread opens its file in append mode on the calling thread, then
 * writes one line and closes the file in run.
 */
package com.bokecc.sdk.mobile.live.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类
 */
public class LogHelper {
	private boolean enabled;
	private Context context = null;

	private static LogHelper instance = null;
	private static String logDirectory = null;

	/**
	 * 构造函数
	 */
	private LogHelper() {
	}

	private class LogWriterThread extends Thread {

		private BufferedWriter writer = null;
		private String message;
		private File logFile;

		/**
		 * The date in the file name is taken when the thread is created, so each day gets its own
		 * file. If opening fails, writer stays null and run writes nothing.
		 */
		private LogWriterThread(String logPath, String message) {
			super();
			try {
				logFile = new File(logPath, "cclive-" + formatDate() + ".log");
				writer = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(logFile, true)));
				this.message = message;
			} catch (FileNotFoundException e) {
				Log.e("LogHelper", e.getLocalizedMessage());
			}
		}

		@Override
		public void run() {
			try {
				// Null or empty messages are skipped, but the file was already opened in append
				// mode, so it is still created if missing.
				if (writer != null && message != null
						&& !TextUtils.isEmpty(message)) {
					writer.write("[" + formatTime() + "]： " + message + "\n");
				}
			} catch (IOException e) {
				Log.e("LogHelper", e.getLocalizedMessage());
			} finally {
				try {
					if (writer != null) {
						writer.close();
						writer = null;
					}
				} catch (IOException e) {
					Log.e("LogHelper", e.getLocalizedMessage());
				}
			}
		}

	}

	private LogWriterThread writerThread = null;

	/**
	 * A new SimpleDateFormat is made on each call, so writer threads never share one instance.
	 */
	private static String formatTime() {
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss",
				Locale.CHINA);
		return format.format(new Date(System.currentTimeMillis()));
	}

	private static String formatDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		return format.format(new Date(System.currentTimeMillis()));
	}

	public static LogHelper getInstance() {
		if (instance == null) {
			instance = new LogHelper();
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            context上下文对象
	 * @param enable
	 *            是否开启日志
	 * @param subDir
	 *            日志目录的上级子目录，可为空
	 */
	public boolean init(Context context, boolean enable, String subDir) {
		this.context = context;
		this.enabled = enable;
        // With subDir "app" the directory is <external storage>/app/cclivelog, and a null or empty
        // subDir gives <external storage>/cclivelog. logDirectory is static and is replaced on
        // every init.
        if (subDir != null && !TextUtils.isEmpty(subDir)) {
            logDirectory = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + subDir + File.separator + "cclivelog";
        } else {
            logDirectory = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "cclivelog";
        }
		File directory = new File(logDirectory);
		if (!directory.exists()) {
			Log.i("LogHelper", "初始化日志存储目录");
			return directory.mkdirs();
		}
		return true;
	}

	/**
	 * 写日志
	 * 
	 * @param logMessage
	 *            日志内容
	 */
	public synchronized void writeLog(String logMessage) {
		if (!enabled) {
			return;
		}
		if (context == null) {
			Log.e("LogHelper", "LogHelper context == null, 无法继续生成日志");
			return;
		}
		if (logDirectory == null) {
			Log.e("LogHelper",
					"LogHelper未执行过初始化操作init()，请在Application类做初始化操作");
			return;
		}
		// writeLog returns once the thread has started, before the line is written.
		writerThread = new LogWriterThread(logDirectory, logMessage);
		writerThread.start();
	}

}
