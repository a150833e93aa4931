/*
 * Appends text to a log file in the app's root directory on a background thread and keeps it near
 * 200 lines. The root directory is resolved through the "appContext" entry of ComponentManager. It
 * prefers the external app files directory when write permission is granted and storage is
 * mounted, and otherwise uses internal storage. getTotalLines supplies the count used to decide
 * when the file is restarted.
 */
package component.net.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import component.interfaces.ComponentManager;
import component.interfaces.IAppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;

public class RequestUtil {

    //最大200行
    private static final int MAX_LINES = 200;
    /**
     * Serializes the writer threads so appends, line counts and truncation from different calls do
     * not interleave.
     */
    private static final Object FILE_LOCK = new Object();
    private static String folderPath = "";
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static String getRequestLogFile(){
         // Same file name that saveRequestToLocalFile writes to. If no context is available the
         // root is "", giving "/app_log.txt".
         return  folderPath = getRootDirPath() + File.separator + "app_log.txt";
    }
    /**
     * 获取当前app根目录 Android/data/包名/files, 如果sdcard不存在则会获取内存存储
     */
    public static String getRootDirPath() {
        String path = "";
        // Works only after putClassName("appContext", ...) has registered an implementation;
        // otherwise the method returns an empty path.
        IAppContext appContext = ComponentManager.getInstance().getAppContext("appContext");
        if(appContext == null){
            return "";
        }
        Context context = appContext.AppContext();
        if(context == null){
            return "";
        }
        // External storage is tried only with write permission and a mounted card; any other case
        // falls through to internal storage below.
        if (hasExternalStoragePermission(context)) {
            String sdcardState = Environment.getExternalStorageState();
            if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                File externalFileDir = context.getExternalFilesDir("");
                if (externalFileDir != null && externalFileDir.exists()) {
                    path = externalFileDir.getAbsolutePath();
                } else {
                    // Fallback builds external/Android/data/<package>/files by hand and creates it
                    // if needed. If mkdirs fails, path stays empty.
                    File sdDir = new File(Environment.getExternalStorageDirectory(), "Android");
                    File dataDir = new File(sdDir, "data");
                    File packageNameDir = new File(dataDir, context.getPackageName());
                    File destDir = new File(packageNameDir, "files");
                    if (!destDir.exists()) {
                        boolean createState = destDir.mkdirs();
                        if (createState) {
                            path = destDir.getAbsolutePath();
                        }
                    } else {
                        path = destDir.getAbsolutePath();
                    }
                }
            }
        }

        // Any failure to get an external path ends in the internal files directory.
        if (TextUtils.isEmpty(path)) {
            path = context.getFilesDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * @param file 需要计算的文件
     * @return 当前文件总行数，读取失败时为0
     */
    static int getTotalLines(File file) {
        int count = 0;
        try {
            FileReader fileReader = new FileReader(file);
            LineNumberReader mLineNumberReader = new LineNumberReader(fileReader);
            // Counting the first line separately and then the rest counts every line. "a\nb\n"
            // gives 2, and an empty file gives 0.
            if (mLineNumberReader.readLine() != null) {
                count++;
            }
            String line = null;
            while ((line = mLineNumberReader.readLine()) != null) {
                count++;
            }
            mLineNumberReader.close();
            fileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read error returns 0, so an unreadable file never triggers the line cap.
            return 0;
        }
        return count;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void saveRequestToLocalFile(String info) {
        // Appends with a trailing newline to app_log.txt in the root directory.
        writeFileToSDCard(info, "app_log.txt", true, true);
    }

    /**
     * The method lock covers only starting the thread. The file writes run on the new thread, one at
     * a time under FILE_LOCK.
     */
    public static synchronized void writeFileToSDCard(final String info, final String fileName, final boolean isBeard, final boolean isAutoLine) {
        // Null or empty text writes nothing and starts no thread.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (FILE_LOCK) {
                // The root path is resolved on each write, inside the lock.
                String path = getRootDirPath();
                File file = null;
                FileOutputStream fos = null;
                RandomAccessFile randomAccessFile = null;
                // file stays null when fileName is empty.
                if (!TextUtils.isEmpty(fileName)) {
                    //文件名不为空时，在根目录下创建该文件
                    file = new File(path + File.separator + fileName);
                }
                try {
                    // isBeard selects appending at the end of the file; otherwise the whole file
                    // is overwritten with info.
                    if (isBeard) {
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        // "rw" creates the file if it is absent, and seeking to its length places
                        // the write after the existing content.
                        randomAccessFile.seek(file.length());
                        randomAccessFile.write(info.getBytes());
                        if (isAutoLine) {
                            randomAccessFile.write("\n".getBytes());
                        }
                        // Lines are counted after the append. With 200 lines already present, the
                        // append makes 201, which exceeds MAX_LINES. The file is then truncated to
                        // hold only this info, without a trailing newline.
                        if (getTotalLines(file) > MAX_LINES) {
                            fos = new FileOutputStream(file);
                            fos.write(info.getBytes());
                            fos.flush();
                        }
                    } else {
                        fos = new FileOutputStream(file);
                        fos.write(info.getBytes());
                        fos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Both streams are closed in finally whichever branch ran; close errors are
                    // only printed.
                    try {
                        if (randomAccessFile != null) {
                            randomAccessFile.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                }
            }
        }).start();
    }

}
