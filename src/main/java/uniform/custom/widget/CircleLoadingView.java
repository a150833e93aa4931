/*
 * Frame layout that inflates the circle_loading layout into itself and keeps the
 * common_loading_ani animation running on its loading_iv child while attached. The animation
 * starts as soon as the layout is built, starts again on each attach and is cancelled on detach.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import uniform.custom.R;

//加载中的动画loading
public class CircleLoadingView extends FrameLayout {
    private View rootView;
    private View loadingView;
    private Animation loadingAnimation;

    public CircleLoadingView(Context context) {
        super(context);
        init();
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With this view passed as root, the layout is attached to it and inflate returns this
        // view, so rootView is the view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.circle_loading, this);
        loadingView = rootView.findViewById(R.id.loading_iv);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.common_loading_ani);
        loadingView.startAnimation(loadingAnimation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation that a previous detach cancelled.
        if (loadingView != null && loadingAnimation != null) {
            loadingView.startAnimation(loadingAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadingAnimation != null) {
            // Stops the animation when the view leaves the window; it is started again on attach.
            loadingAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }
}
