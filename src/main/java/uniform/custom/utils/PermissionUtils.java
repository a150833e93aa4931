/*
 * Checks WRITE_EXTERNAL_STORAGE through ContextCompat and answers true only when that permission
 * is granted at the moment of the call.
 */
package uniform.custom.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may write to shared storage.
 */
public class PermissionUtils {

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
