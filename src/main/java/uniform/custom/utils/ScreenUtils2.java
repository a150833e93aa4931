package uniform.custom.utils;

import android.content.Context;

import component.toolkit.utils.App;

/**
 * Screen size in pixels and dp conversion.
 */
public class ScreenUtils2 {

    /**
     * The screen width saved at start-up.
     */
    public static int screenWidth;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int dp2px(float dp) {
        return dpToPx(App.getInstance().app, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Records one side of the screen for the scanner's preview size: the smaller side given is
     * kept as the width.
     */
    public static void applyScreenSize(Context context, int sizePx) {
        if (screenWidth == 0 || sizePx < screenWidth) {
            screenWidth = sizePx;
        }
    }
}
