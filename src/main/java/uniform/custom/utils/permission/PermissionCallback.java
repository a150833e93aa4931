/*
 * Two steps a helper implements: start a check, then take the system's results.
 */
package uniform.custom.utils.permission;

import androidx.annotation.NonNull;

public interface PermissionCallback{
    void requestPermissions();

    void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
