/*
 * A loading dialog that cannot be cancelled, shows a CircleLoadingView tinted with the theme
 * colour, and starts its animation on every show. The view is only looked up in onCreate, which
 * Dialog runs during the first show, so show must call super before starting the animation.
 */
package com.alvobex.payment.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.alvobex.payment.R;
import com.alvobex.payment.util.ThemeConfig;

public class LoadingDialog2 extends Dialog {

    private CircleLoadingView loadingView;

    public LoadingDialog2(Context context) {
        super(context, R.style.TransparentDialog);
        // Back presses and outside touches do not close it, so the caller must call dismiss.
        setCancelable(false);
    }

    private void initView() {
        // This runs from onCreate, so loadingView stays null until the dialog has been shown once.
        loadingView = findViewById(R.id.custom_loading_view);
        loadingView.setStartColor(ThemeConfig.getInstance().getThemeColor());
    }

    private void startAnimation() {
        // Stopping first means a repeated show restarts the animation instead of layering a second
        // start on one already running.
        stopAnimation();
        if (loadingView != null) {
            loadingView.start();
        }
    }

    private void stopAnimation() {
        if (loadingView != null) {
            loadingView.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_loading_layout);
        initView();
    }

    @Override
    public void show() {
        // super.show() comes first because on the first call it runs onCreate, which assigns
        // loadingView. Reversed, startAnimation would see null and skip the animation.
        super.show();
        startAnimation();
    }
}
