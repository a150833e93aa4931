/*
 * Gesture-aware overlay that stacks the player's control parts: a center view added directly to
 * this container at index 0, and a RelativeLayout holding the top, bottom, left and right parts
 * and the voice and brightness view. initOperationLayout must run first, because it creates that
 * layout and registers this view for tap callbacks. Each setter detaches and unregisters the
 * previous part before it registers and places the new one, and setOperationView inserts the
 * layout at index 1. Single taps show or hide the controls through the event bus, double taps
 * toggle playback, and detaching resets the shared UI state.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;
import com.alvobex.videoliveui.player.view.VideoBrightnessVoiceContainer;

import component.toolkit.utils.NetworkUtils;

public class OperationStateView extends VideoBrightnessVoiceContainer implements VideoBrightnessVoiceContainer.OnCoverEventListener  {

    private View voiceAndLightView;
    private Context context;
    private OnPlayOrPauseListener playOrPauseListener;
    /**
     * Set by initOperationLayout; while true, a double tap never toggles playback.
     */
    private boolean isReplay;
    private RelativeLayout operationLayout;
    private BaseBottomView bottomView;
    private BaseCenterView centerView;
    private BaseLeftView leftView;
    private BaseRightView rightView;
    private BaseTopView topView;

    public BaseBottomView getBottomView() {
        return bottomView;
    }

    public BaseCenterView getCenterView() {
        return centerView;
    }

    public BaseLeftView getLeftView() {
        return leftView;
    }

    public BaseRightView getRightView() {
        return rightView;
    }

    public BaseTopView getTopView() {
        return topView;
    }

    public OperationStateView(@NonNull Context context) {
        this(context, null);
    }

    public OperationStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Ignored while buffering; otherwise it dispatches code 4 when the shared state reports
     * auto-hide and code 3 when it does not.
     */
    @Override
    public void onSingleTap() {
        if (UiState.getInstance().isBuffering()) {
            return;
        }

        boolean isAutoHide = UiState.getInstance().isAutoHide();
        EventBus.getDispatcher().dispatch(new UiEvent(isAutoHide ? 4 : 3));
    }

    @Override
    public void onDoubleTap() {
        // All three conditions must hold: live mode, an available network and a shared state that
        // is not full screen. In replay mode, a double tap does nothing here.
        if (!isReplay && NetworkUtils.isNetworkAvailable() && !UiState.getInstance().isFullscreen()) {
            // Exceptions from the listener are caught and printed, so a failing play or pause call
            // does not escape the gesture handler.
            try {
                if (playOrPauseListener != null) {
                    playOrPauseListener.playOrPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the control layer; the live page shows none.
     */
    public void hide() {
        // Does nothing until initOperationLayout has created the layout.
        if (operationLayout != null) {
            operationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化布局
     */
    public void initOperationLayout(boolean isReplay) {
        this.isReplay = isReplay;
        // Registers this view for the container's tap callbacks, so onSingleTap and onDoubleTap
        // fire only after this call.
        setOnCoverEventListener(this);

        // 父容器
        operationLayout = new RelativeLayout(context);
        // The layout is created here but not attached; setOperationView adds it to this container.
        operationLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //设置声音和亮度view
        setVoiceAndLightView(getVoiceAndLightView());
    }

    /**
     * Removing the layout first lets repeated calls insert it again instead of failing on a view
     * that already has a parent. Index 1 puts it above the child at index 0, such as the center
     * view.
     */
    public void setOperationView() {
        removeView(operationLayout);
        addView(operationLayout,1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the shared singleton state before this view leaves the window, so a later player
        // does not inherit flags such as buffering or fullscreen.
        UiState.getInstance().reset();
        super.onDetachedFromWindow();
    }

    /**
     * 添加/移除底部view
     */
    public void setBottomView(BaseBottomView bottomView) {
        // A null argument is ignored and the current bottom view stays; removeBottomView is the
        // way to take it out.
        if (bottomView == null) {
            return;
        }
        // The previous part is detached and unregistered before the new one registers and is added
        // at the bottom of the layout.
        removeBottomView();
        this.bottomView = bottomView;
        bottomView.register();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        operationLayout.addView(this.bottomView, params);
    }

    public void removeBottomView() {
        // Leaves the layout unchanged when the stored part is null or not a child; the field keeps
        // its reference after removal.
        operationLayout.removeView(this.bottomView);
        if (bottomView != null) {
            bottomView.unregister();
        }
    }

    /**
     * 添加 / 移除中间部分的View
     */
    public void setCenterView(BaseCenterView centerView) {
        if (centerView == null) {
            return;
        }
        removeCenterView();
        this.centerView = centerView;
        centerView.register();
        // Unlike the other parts, the center view goes straight into this container at index 0,
        // full size and centred, beneath the operation layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(this.centerView, 0, params);
    }

    public void removeCenterView() {
        removeView(this.centerView);
        if (centerView != null) {
            centerView.unregister();
        }
    }

    /**
     * 添加／移除左边的View
     */
    public void setLeftView(BaseLeftView leftView) {
        if (leftView == null) {
            return;
        }
        removeLeftView();
        this.leftView = leftView;
        leftView.register();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With no horizontal rule, the view sits against the left edge, centred vertically.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        operationLayout.addView(this.leftView, params);
    }

    public void removeLeftView() {
        operationLayout.removeView(this.leftView);
        if (leftView != null) {
            leftView.unregister();
        }
    }

    /**
     * 添加/移除右边View
     */
    public void setRightView(BaseRightView rightView) {
        if (rightView == null) {
            return;
        }
        removeRightView();
        this.rightView = rightView;
        rightView.register();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Centred vertically and pinned to the right edge of the layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        operationLayout.addView(this.rightView, params);
    }

    public void removeRightView() {
        operationLayout.removeView(this.rightView);
        if (rightView != null) {
            rightView.unregister();
        }
    }

    /**
     * 添加／移除顶部View
     */
    public void setTopView(BaseTopView topView) {
        if (topView == null) {
            return;
        }

        removeTopView();
        this.topView = topView;
        topView.register();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP);

        operationLayout.addView(this.topView, params);
    }

    public void removeTopView() {
        operationLayout.removeView(this.topView);
        if (topView != null) {
            topView.unregister();
        }
    }

    public void setVoiceAndLightView(View voiceAndLightView) {
        // Null is ignored; unlike the other parts, this view has no register or unregister step.
        if (voiceAndLightView == null) {
            return;
        }
        removeVoiceAndLightView();
        this.voiceAndLightView = voiceAndLightView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred horizontally; with no vertical rule, it sits at the top of the layout.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        operationLayout.addView(this.voiceAndLightView, params);
    }
    public void removeVoiceAndLightView() {
        operationLayout.removeView(this.voiceAndLightView);
    }

    /**
     * Read when a double tap happens, so it may be set after initOperationLayout.
     */
    public void setOnPlayOrPauseListener(OnPlayOrPauseListener listener) {
        this.playOrPauseListener = listener;
    }

    public interface OnPlayOrPauseListener {
        void playOrPause();
    }
}
