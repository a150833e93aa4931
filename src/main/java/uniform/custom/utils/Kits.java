/*
 * Static helpers for unit conversion, screen size and resource lookup. dpToPx, spToPx and the
 * resource getters read resources through App.getInstance().app rather than a passed Context,
 * while the screen-size helpers use the Context they are given. ClickListener has no members.
 */
package uniform.custom.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import component.toolkit.utils.App;

public class Kits {
    public static class ClickListener {
    }

    /**
     * 单位转换
     */
    public static class DisplayUtils {
        /**
         * Multiplies by density without rounding; at density 2.75, 16dp gives 44.0.
         */
        public static float dpToPx(float dp) {
            float density = App.getInstance().app.getResources().getDisplayMetrics().density;
            return dp * density;
        }

        /**
         * Adds 0.5 before truncating, which rounds to nearest for positive sizes: 14sp at
         * scaledDensity 2.75 gives 38.5 + 0.5 = 39.
         */
        public static int spToPx(int textSize) {
            DisplayMetrics displayMetrics = App.getInstance().app.getResources().getDisplayMetrics();
            return (int) (textSize * displayMetrics.scaledDensity + 0.5f);
        }

        public static int getScreenWidth(Context context) {
            // The Context only supplies the window manager; the default display's metrics fill a
            // fresh DisplayMetrics.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;         // 屏幕宽度（像素）
        }

        /**
         * Same path as getScreenWidth, returning heightPixels.
         */
        public static int getScreenHeight(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.heightPixels;       // 屏幕高度（像素）
        }
    }

    public static class ResourceUtils {
        public static Drawable getDrawable(int id) {
            // The one-argument Resources getters resolve without a theme.
            return App.getInstance().app.getResources().getDrawable(id);
        }

        public static int getColor(int id) {
            return App.getInstance().app.getResources().getColor(id);
        }

    }
}
