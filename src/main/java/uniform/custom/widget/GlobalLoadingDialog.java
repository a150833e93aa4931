/*
 * Shows one loading dialog at a time through a static instance: showLoadingDialog() creates and
 * shows a new dialog unless the activity is finishing or one is already showing, and
 * dismissLoading() closes it and clears the reference. While shown, an icon spins and an optional
 * message appears; the back key is consumed and closes the dialog only when dismissOnBack was
 * requested.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import uniform.custom.R;

public class GlobalLoadingDialog extends Dialog {
    private Animation rotation;
    private ImageView iconView;
    /**
     * Holds the dialog last created by showLoadingDialog(); dismissLoading() sets it back to null.
     */
    private static GlobalLoadingDialog instance;
    private boolean dismissOnBack;

    private GlobalLoadingDialog(Context context, String text, boolean dismissOnBack) {
        super(context, R.style.TransparentDialog);
        this.dismissOnBack = dismissOnBack;
        setContentView(R.layout.loading_view_layout);

        TextView label = findViewById(R.id.loading_gif_layout_tv);
        // A null or empty message hides the label rather than showing an empty line.
        if (text != null && text.length() > 0) {
            label.setVisibility(View.VISIBLE);
            label.setText(text);
        } else {
            label.setVisibility(View.GONE);
        }

        iconView = findViewById(R.id.loading_gif_layout_iv);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Always ends with instance set to null, even on an exception, because of the finally block.
     * If the dialog's activity is finishing, the reference is dropped without calling dismiss.
     */
    public static void dismissLoading(Context context) {
        try {
            if (context instanceof Activity) { // 界面正在退出且无弹窗显示时只清空引用
                if (((Activity) context).isFinishing() && (instance == null || !instance.isShowing())) {
                    instance = null;
                    return;
                }
            }
            if (instance == null || !instance.isShowing()) {
                return;
            }
            // The dialog's own context is checked too, because the caller may pass a different
            // context than the one the dialog was built with.
            Context context1 = instance.getContext();
            if (context1 instanceof Activity) {
                if (((Activity) context1).isFinishing()) {
                    instance = null;
                    return;
                }
            }
            instance.dismiss();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            instance = null;
        }
    }

    public static void showWithMessage(Context context, String message) {
        showLoadingDialog(context, message, false);
    }

    public static void showLoadingDialog(Context context, String message, boolean dismissOnBack) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A second call while one is showing is ignored; an instance that is no longer showing is
        // replaced.
        if (instance != null && instance.isShowing()) {
            return;
        }
        instance = new GlobalLoadingDialog(context, message, dismissOnBack);
        instance.show();
    }

    private void startRotation() {
        stopRotation();
        rotation = new RotateAnimation(0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // 800 ms per turn with 50 repeats gives 51 turns, so the icon spins for about 51 × 800 =
        // 40 800 ms and then stops, holding its final frame because of setFillAfter.
        rotation.setDuration(800L);
        rotation.setRepeatCount(50);
        rotation.setFillAfter(true);
        if (iconView != null) {
            iconView.startAnimation(rotation);
        }
    }

    private void stopRotation() {
        if (rotation != null) {
            rotation.cancel();
            // iconView is cleared along with the animation, so a later startRotation() on this
            // instance finds no icon to animate.
            iconView.clearAnimation();
            iconView = null;
            rotation = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here ends the rotation whenever the window goes away, even if the dialog closed
        // without dismissLoading().
        stopRotation();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the dialog only when dismissOnBack was requested. Otherwise back is consumed;
        // other keys get the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dismissOnBack) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop both force a transparent decor background around the dialog's
        // content.
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void show() {
        super.show();
        startRotation();
    }
}
