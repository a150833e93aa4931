package uniform.custom.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's download folder: its own external downloads folder, or its files folder when no
 * external storage is mounted.
 */
public class StorageUtils {

    public static String getDownloadDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
