package uniform.custom.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import uniform.custom.digest.FileMd5;

/**
 * Where the app keeps downloaded installers, and a file's MD5.
 */
public class FileHelper {

    public static String getApkDir(Context context) {
        File dir = new File(StorageUtils.getDownloadDir(context), "apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file's MD5 in lower-case hex, or "" when it can't be read.
     */
    public static String getFileMd5(File file) {
        try {
            String md5 = FileMd5.md5(file);
            return md5 == null ? "" : md5;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
