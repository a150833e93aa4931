/*
 * Reads the display cutout from the decor view's root window insets and reports its top safe inset
 * as the notch height.
 */
package uniform.custom.notch2;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import uniform.custom.notch.base.BaseNotchImpl;

/**
 * Android 9 and later: the platform's display cutout.
 */
public class DisplayCutoutHelper extends BaseNotchImpl {

    /**
     * Gives null below API 28, and also while the decor has no root insets; callers then see no
     * notch and a height of 0.
     */
    private DisplayCutout cutout(Window window) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decor = window.getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    @Override
    public boolean isNotchScreen(Window window) {
        return cutout(window) != null;
    }

    @Override
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = cutout(window);
        // Only the top inset counts, so a cutout on another edge yields a notch with height 0.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
