package uniform.custom.utils;

import component.toolkit.utils.ToastUtils;

/**
 * Short messages of the share and player screens.
 */
public class ShareToastUtils {

    public static void show(String text) {
        ToastUtils.t(text);
    }

    public static void showToast(String text) {
        ToastUtils.t(text);
    }
}
