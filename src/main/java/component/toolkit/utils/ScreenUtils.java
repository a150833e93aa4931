/*
 * Screen width and height in pixels, taken from the display metrics of the Application held by
 * App, so App.app must be set. The Px variants return the same values.
 */
package component.toolkit.utils;

/**
 * Screen size of the running app in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return App.getInstance().app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return App.getInstance().app.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    public static int getScreenHeightPx() {
        return getScreenHeight();
    }
}
