/*
 * Shared apply step for notch strategies. It takes the window out of immersive mode, then reports
 * the notch height, the notch flag and the top inset to the callback in a single NotchProperty2.
 */
package uniform.custom.notch.base;

import android.app.Activity;

import uniform.custom.rom.SystemUiHelper;

public abstract class BaseNotchImpl implements NotchImpl {
    @Override
    public void apply(Activity activity, NotchCallback notchCallback) {
        SystemUiHelper.setImmersive(activity.getWindow(),false);
        // The inset passed is the notch height, so the height is read twice.
        notifyCallback(activity, getNotchHeight(activity.getWindow()), notchCallback);
    }

    protected void notifyCallback(Activity activity, int inset, NotchCallback notchCallback) {
        if (notchCallback != null) {
            NotchProperty2 notchProperty = new NotchProperty2();
            notchProperty.setNotchHeight(getNotchHeight(activity.getWindow()));
            notchProperty.setNotchScreen(isNotchScreen(activity.getWindow()));
            notchProperty.setTopInset(inset);
            if (notchCallback != null) {
                notchCallback.onNotchPropertyCallback(notchProperty);
            }
        }
    }
}
