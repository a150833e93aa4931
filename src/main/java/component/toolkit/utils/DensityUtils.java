/*
 * Converts dp to pixels using the Application held by App, and reads the screen width.
 */
package component.toolkit.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(float dp) {
        float density = App.getInstance().app.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5, where plain truncation would give 4.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
