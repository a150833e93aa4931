package uniform.custom.notch2;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Android 9 and later on other makers: also lets the content draw into the cutout area.
 */
public class DisplayCutoutHelperCompat extends DisplayCutoutHelper {

    @Override
    public boolean isNotchScreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        return super.isNotchScreen(window);
    }
}
