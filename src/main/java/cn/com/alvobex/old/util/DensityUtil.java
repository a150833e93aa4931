/*
 * Converts dp to whole pixels from the system's or a given context's display density.
 */
package cn.com.alvobex.old.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
