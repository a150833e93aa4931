package uniform.custom.rom;

import android.view.View;
import android.view.Window;

/**
 * Switches the window's immersive (full screen) mode. hidden: whether immersive mode hides the
 * navigation bar too.
 */
public class SystemUiHelper {

    public static boolean hidden;

    public static void setImmersive(Window window, boolean immersive) {
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (hidden) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        int current = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(immersive ? current | flags : current & ~flags);
    }
}
