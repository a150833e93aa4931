/*
 * requestPermissions starts a handler's flow, and requestPermissionBack takes results shaped like
 * Activity.onRequestPermissionsResult.
 */
package pass.uniform.custom.permission;

import androidx.annotation.NonNull;

public interface PermissionRequester {
    void requestPermissionBack(int requestCode, @NonNull String[] permissions,
                               @NonNull int[] grantResults);

    void requestPermissions();
}
