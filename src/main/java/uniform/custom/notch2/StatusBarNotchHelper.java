/*
 * Gives subclasses a notch height equal to the system status_bar_height dimension, once their
 * isNotchScreen reports a notch.
 */
package uniform.custom.notch2;

import android.content.res.Resources;
import android.view.Window;

import uniform.custom.notch.base.BaseNotchImpl;

/**
 * A maker's notch, as tall as the status bar.
 */
public abstract class StatusBarNotchHelper extends BaseNotchImpl {

    @Override
    public int getNotchHeight(Window window) {
        if (!isNotchScreen(window)) {
            return 0;
        }
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // A missing dimension resource gives 0 rather than throwing.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
