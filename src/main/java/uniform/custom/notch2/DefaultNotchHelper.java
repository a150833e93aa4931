/*
 * Reports no notch and a zero height for every window, without looking at it.
 */
package uniform.custom.notch2;

import android.view.Window;

import uniform.custom.notch.base.BaseNotchImpl;

/**
 * Screens without a notch.
 */
public class DefaultNotchHelper extends BaseNotchImpl {

    @Override
    public boolean isNotchScreen(Window window) {
        return false;
    }

    @Override
    public int getNotchHeight(Window window) {
        return 0;
    }
}
