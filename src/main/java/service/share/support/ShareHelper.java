package service.share.support;

import androidx.annotation.NonNull;

/**
 * A share helper that a share BaseActivity creates in createShareHelper() and holds while it
 * lives: the activity hands it its permission results and releases it when it is destroyed.
 */
public interface ShareHelper {

    void release();

    void requestPermissionBack(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
