/*
 * Shows toasts from any thread, with both entry points posting their work through
 * MainHandlerHelper to the UI thread. show inflates a layout whose root is used as a TextView,
 * styles it, and passes it to showToastView centred with short duration. showToastView cancels the
 * previous toast if the weak reference still reaches it, then creates, records and shows a new
 * Toast with the given view and gravity.
 */
package com.alvobex.videoliveui.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvobex.videoliveui.R;

import component.toolkit.helper.MainHandlerHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class ToastUtils2 {
    /**
     * Held weakly so the static field does not keep a finished toast and its view in memory, and
     * it may read null once collected.
     */
    private static WeakReference<Toast> toastRef;

    public static void show(final String str) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                View inflate = LayoutInflater.from(App.getInstance().app).inflate(R.layout.layout_playview_toast, null);
                // The cast requires the root of layout_playview_toast to be a TextView, otherwise
                // it throws a ClassCastException.
                TextView textView = (TextView) inflate;
                textView.setText(str);
                // Adds 6dp of extra spacing between lines, keeping the multiplier at 1.
                textView.setLineSpacing(DensityUtils.dip2px(6.0f), 1.0f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                ToastUtils2.showToastView(inflate, Gravity.CENTER, false);
            }
        });
    }

    public static void showToastView(final View view, final int gravity, final boolean longDuration) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cancel the toast still on screen before showing a new one
                if (ToastUtils2.toastRef != null && ToastUtils2.toastRef.get() != null) {
                    ToastUtils2.toastRef.get().cancel();
                    ToastUtils2.toastRef = null;
                }
                Toast toast = new Toast(App.getInstance().app);
                // Chooses LENGTH_LONG when longDuration is true and LENGTH_SHORT otherwise.
                toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setView(view);
                // Recorded before show so the next call can cancel this toast.
                ToastUtils2.toastRef = new WeakReference<>(toast);
                // The x offset is 0 and the y offset is 20dp relative to the given gravity.
                toast.setGravity(gravity, 0, DensityUtils.dip2px(20.0f));
                toast.show();
            }
        });
    }
}
