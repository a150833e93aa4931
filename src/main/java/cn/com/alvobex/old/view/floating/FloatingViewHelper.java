package cn.com.alvobex.old.view.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The floating view of the old main screen, an overlay window showing the app's icon. init adds
 * nothing yet and turns the helper on; showAbove and show put the view on the screen, above the
 * given bottom offset; hide takes it away. Until init runs, enabled is false and the others do
 * nothing.
 */
public class FloatingViewHelper {

    public static boolean enabled = false;

    private static WindowManager windowManager;
    private static View floatingView;
    private static WindowManager.LayoutParams params;

    public static void init(Context context) {
        if (floatingView != null) {
            return;
        }
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ImageView icon = new ImageView(app);
        icon.setImageDrawable(app.getApplicationInfo().loadIcon(app.getPackageManager()));
        floatingView = icon;
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        enabled = true;
    }

    public static void show() {
        if (enabled) {
            showAbove(params.y);
        }
    }

    public static void showAbove(int bottomOffset) {
        if (!enabled) {
            return;
        }
        params.y = bottomOffset;
        if (floatingView.getParent() == null) {
            windowManager.addView(floatingView, params);
        } else {
            windowManager.updateViewLayout(floatingView, params);
        }
    }

    public static void hide() {
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
    }
}
