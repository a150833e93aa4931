/*
 * Loads android.util.FtFeature through the window's class loader and calls its static
 * isFeatureSupport with the flag 0x20.
 */
package uniform.custom.notch.impl;

import android.view.Window;

import uniform.custom.notch2.StatusBarNotchHelper;

/**
 * Vivo before Android 9: the maker's FtFeature flag 0x20 (notch).
 */
public class VivoNotchHelper extends StatusBarNotchHelper {

    @Override
    public boolean isNotchScreen(Window window) {
        try {
            Class<?> feature = window.getContext().getClassLoader().loadClass("android.util.FtFeature");
            // When the class or method is missing, as on other makers, the exception yields false.
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(null, 0x20);
        } catch (Exception e) {
            return false;
        }
    }
}
