package uniform.custom.notch2;

import android.view.Window;

/**
 * Oppo before Android 9: the maker's screen feature flag.
 */
public class OppoNotchHelper extends StatusBarNotchHelper {

    @Override
    public boolean isNotchScreen(Window window) {
        return window.getContext().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
