/*
 * Loads HwNotchSizeUtil through the window's class loader and calls its static hasNotchInScreen.
 */
package uniform.custom.notch2;

import android.view.Window;

/**
 * Huawei before Android 9: asks the maker's HwNotchSizeUtil.
 */
public class HuaweiNotchHelper extends StatusBarNotchHelper {

    @Override
    public boolean isNotchScreen(Window window) {
        try {
            Class<?> util = window.getContext().getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // Any failure, such as the class being absent on other makers, gives false.
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(null);
        } catch (Exception e) {
            return false;
        }
    }
}
