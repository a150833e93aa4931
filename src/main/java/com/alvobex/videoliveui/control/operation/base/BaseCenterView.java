/*
 * Base center panel of the player overlay, filled from a numeric state code. After updateState it
 * holds a single child or none: nothing, the loading view with an animation running, or the state
 * view with a message, an image and possibly the retry button. Subclasses must assign stateView,
 * animView, messageText, errorButton, stateImage and loadingView in init(), because updateState
 * uses them without null checks. While registered, UiEvents go to the CenterViewBase handler along
 * with this view.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.base.CenterViewBase;

abstract public class BaseCenterView extends LinearLayout implements EventListener {

    public Context context;

    public View stateView;

    public View animView;

    public TextView messageText;

    public Button errorButton;

    public ImageView stateImage;

    public View loadingView;

    public BaseCenterView(Context context) {
        this(context, null);
    }

    public BaseCenterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCenterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
        // The animation is loaded after init() returns, so init() cannot use loadAnimation.
        loadAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_ani);
    }

    public abstract void init();

    private void showMessage(String message, int resId) {
        // Requires messageText and stateImage, which only a subclass's init() assigns.
        messageText.setText(message);
        stateImage.setImageResource(resId);
    }

    public void register() {
        // 注册事件监听
        EventBus.getDispatcher().addListener(this);
    }

    public void unregister() {
        // 反注册事件监听
        EventBus.getDispatcher().removeListener(this);
    }

    public CenterViewBase handler;

    @Override
    public void onEvent(UiEvent event) {
        if (handler != null) {
            handler.onEvent(this, event);
        }
    }

    /**
     * @param state 切换状态
     */
    public void updateState(int state) {
        // Clearing every child first, and hiding the retry button by default, means each call
        // starts from an empty panel whatever the previous state was.
        removeAllViews();
        errorButton.setVisibility(GONE);
        // State 6 leaves the panel empty. Any running animation is not cleared on this path.
        if (6 == state) {
            return;
        }
        if (5 == state) {
            addView(loadingView);
            // The animation is started on animView, which is expected to sit inside loadingView.
            animView.startAnimation(loadAnimation);
            return;
        }

        // Every state other than 5 and 6 stops the loading animation before showing the state
        // view.
        animView.clearAnimation();

        // Each branch supplies a fixed message and a matching drawable. A code outside 7, 8, 9, 10
        // and 12 still adds stateView, showing whatever text and image it held before.
        if (7 == state) {
            showMessage("\u8001\u5e08\u6b63\u5728\u6765\u7684\u8def\u4e0a\uff0c\u8bf7\u7a0d\u5b89\u52ff\u8e81", R.drawable.live_not_start);
        } else if (8 == state) {
            showMessage("\u4e3b\u8bb2\u8001\u5e08\u8e29\u5230\u7f51\u7ebf\u4e86\uff0c\u7a0d\u7b49\u51e0\u5206\u949f\r\n\u7b49\u5f85\u4e3b\u8bb2\u8001\u5e08\u628a\u811a\u632a\u5f00", R.drawable.live_error);
        } else if (9 == state) {
            showMessage("\u672c\u8282\u8bfe\u5df2\u7ed3\u675f\uff0c\u671f\u5f85\u4e0b\u4e00\u6b21\u89c1\u9762", R.drawable.live_end);
        } else if (12 == state) {
            showMessage("\u56de\u653e\u6b63\u5728\u52aa\u529b\u8f6c\u7801\u4e2d \u8bf7\u7a0d\u540e\u518d\u8fdb\u884c\u89c2\u770b", R.drawable.live_transcoding);
        } else if (10 == state) {
            showMessage("\u7cdf\u7cd5\uff5e\u7f51\u7edc\u4e0d\u7ed9\u529b...", R.drawable.live_net_error);
            // Of all the states, only state 10 makes the retry button visible; getErrorBtn exposes
            // it so callers can attach a click listener.
            errorButton.setVisibility(VISIBLE);
        }
        addView(stateView);
    }

    public View getErrorBtn() {
        return errorButton;
    }

    /**
     * 设置状态处理器。
     *
     * @param handler 状态处理器
     */
    public void setStateHandler(CenterViewBase handler) {
        this.handler = handler;
    }


    Animation loadAnimation;


    @Override
    protected void onDetachedFromWindow() {
        // Clears the animation when the view leaves the window, so it does not keep running on a
        // detached view.
        if (animView != null) {
            animView.clearAnimation();
        }
        super.onDetachedFromWindow();
    }


}
