/*
 * Each toast is posted to the main looper, so show may be called from any thread; the toast uses
 * App.getInstance().app as its context, not an activity.
 */
package service.share.support;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import component.toolkit.utils.App;

/**
 * The share service's short messages.
 */
public class ShareToast {

    public static void show(String msg) {
        show(msg, false);
    }

    public static void show(final String msg, final boolean longDuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance().app, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
