/*
 * Contract for notch strategies: detect a notch, measure its height, and apply the result.
 */
package uniform.custom.notch.base;

import android.app.Activity;
import android.view.Window;

public interface NotchImpl {
    /**
     * 是否是刘海屏
     */
    boolean isNotchScreen(Window window);

    /**
     * 获取刘海屏的高度
     */
    int getNotchHeight(Window window);

    /**
     * 应用 NotchProperty
     */
    void apply(Activity activity, NotchCallback callback);
}
