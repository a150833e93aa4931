/*
 * Non-cancelable loading dialog that spins an icon while shown: show() starts the rotation,
 * dismiss() stops it, and setMessage() sets the message text.
 */
package uniform.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import uniform.custom.R;

public class LoadingDialog2 extends Dialog {
    private ImageView loadingIcon;
    private TextView messageView;
    private Animation rotateAnimation;

    public LoadingDialog2(Context context) {
        super(context);
        // Back presses and outside touches do not cancel the dialog; it closes through dismiss().
        setCancelable(false);
        setContentView(R.layout.loading_gif_layout);
        initViews();
    }

    private void initViews() {
        loadingIcon = findViewById(R.id.loading_iv);
        messageView = findViewById(R.id.loading_gif_layout_tv);
        loadingIcon.setBackgroundResource(R.drawable.loading_bg);
    }

    private void startRotation() {
        stopRotation();
        rotateAnimation = new RotateAnimation(0.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // 500 ms per turn, linear, 30 repeats restarting from 0°: 31 turns, about 31 × 500 = 15
        // 500 ms of spinning.
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(30);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        if (loadingIcon != null) {
            loadingIcon.startAnimation(rotateAnimation);
        }
    }

    private void stopRotation() {
        // The icon reference is kept, so showing the same dialog again restarts the spin.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            loadingIcon.clearAnimation();
        }
    }

    public void setMessage(String message) {
        // messageView is found in the constructor, so this works before or after show().
        messageView.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopRotation();
    }

    @Override
    public void show() {
        super.show();
        startRotation();
    }
}
