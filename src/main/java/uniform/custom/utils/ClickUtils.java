package uniform.custom.utils;

import component.toolkit.utils.CommonFunctionUtils;

/**
 * Drops a second click within half a second.
 */
public class ClickUtils {

    public static boolean isFastClick() {
        return CommonFunctionUtils.isFastDoubleClick();
    }
}
