/*
 * Returns the default display's width in pixels. It reads Display.getSize on API 14 and above and
 * the older Display.getWidth below that.
 */
package cn.com.alvobex.old.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context context){
        int result = 0;
        // SDK_INT greater than 13 means API 14 or newer.
        if (Build.VERSION.SDK_INT > 13) {
            Point size = new Point();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
            result = size.x;
        } else {
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            result = display.getWidth();
        }
        return result;
    }
}
