/*
 * A FrameLayout that stacks a caller-supplied player view at index 0 under a ControlView, whose
 * left, top, right, bottom and center operation views setupPlayer creates, each with its own state
 * handler. setupPlayer must run first: the accessors and setters call checkInitialized, which
 * throws until the ControlView exists. In vertical mode, orientation changes resize this view and
 * its first child, filling the screen height in landscape and using playerVerticalHeight in
 * portrait. Detaching from the window clears the EventBus dispatcher's listeners.
 */
package com.alvobex.videoliveui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvobex.videoliveui.animation.AlphaViewHandler;
import com.alvobex.videoliveui.animation.CenterViewHandler;
import com.alvobex.videoliveui.animation.LockViewHandler;
import com.alvobex.videoliveui.animation.SlideViewHandler;
import com.alvobex.videoliveui.animation.TopBarHandler;
import com.alvobex.videoliveui.control.ControlView;
import com.alvobex.videoliveui.control.operation.CenterView;
import com.alvobex.videoliveui.control.operation.LeftView;
import com.alvobex.videoliveui.control.operation.LiveBottomView;
import com.alvobex.videoliveui.control.operation.OperationStateView;
import com.alvobex.videoliveui.control.operation.ReplayBottomView;
import com.alvobex.videoliveui.control.operation.RightView;
import com.alvobex.videoliveui.control.operation.TopView;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.listener.WholeScreenChangeListener;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

public class CommonVideoPlayerUi extends FrameLayout {
    private Context context;
    private ControlView controlView;
    private View playerView;
    private boolean verticalMode;
    /**
     * Portrait height in vertical mode, passed through DensityUtils.dip2px; a new value set by
     * setPlayerVerticalHeight takes effect only at the next portrait configuration change.
     */
    private int playerVerticalHeight = 300;

    public CommonVideoPlayerUi(@NonNull Context context) {
        this(context, null);
    }

    public CommonVideoPlayerUi(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayerUi(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Copies the current params into the parent's own LayoutParams type so margins and
     * parent-specific rules survive, then forces full width and the given height; any other parent
     * type throws.
     */
    private void applyLayoutHeight(int height) {
        ViewGroup.MarginLayoutParams params;
        ViewParent parent = getParent();
        ViewGroup.LayoutParams current = getLayoutParams();
        if (parent instanceof ConstraintLayout) {
            params = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) current);
        } else if (parent instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams((FrameLayout.LayoutParams) current);
        } else if (parent instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) current);
        } else if (parent instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) current);
        } else {
            throw new RuntimeException("unknown layout");
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;

        setLayoutParams(params);

        // resize the player view to the new height
        if (getChildCount() > 0) {
            final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Child 0 is the player view when setupPlayer got one; with a null player view it is
            // the ControlView instead.
            final View playerView = getChildAt(0);
            if(playerView != null){
                playerView.setLayoutParams(layoutParams);
            }
        }
    }

    private void checkInitialized() {
        // Null until setupPlayer runs, so this check gates every accessor that reaches into the
        // control tree.
        if (controlView == null) {
            throw new NullPointerException("please init CommonVideoPlayer first!");
        }
    }

    private void setupOperationViews(boolean isLive, boolean hiddenOperation, boolean verticalMode) {
        OperationStateView operationStateView = controlView.getOperationStateView();
        // Without an operation state view, no operation views are built, the suspended state is
        // left unchanged and no event is dispatched.
        if (operationStateView == null) {
            return;
        }
        BaseLeftView leftView = new LeftView(context);
        leftView.setStateHandler(new LockViewHandler());
        operationStateView.setLeftView(leftView);

        BaseTopView topView = new TopView(context);
        topView.setStateHandler(new SlideViewHandler());
        operationStateView.setTopView(topView);

        BaseRightView rightView = new RightView(context);
        rightView.setStateHandler(new AlphaViewHandler());
        operationStateView.setRightView(rightView);

        BaseBottomView bottomView;

        // Live and replay get different bottom views; only the live one accepts a whole-screen
        // listener.
        if (isLive) {
            bottomView = new LiveBottomView(context);
        } else {
            bottomView = new ReplayBottomView(context);
        }

        operationStateView.setBottomView(bottomView);
        bottomView.setStateHandler(new TopBarHandler());
        // verticalMode becomes the bottom view's orientation-change flag.
        bottomView.setIsChangeOrientation(verticalMode);

        BaseCenterView centerView = new CenterView(context);
        centerView.setStateHandler(new CenterViewHandler());
        operationStateView.setCenterView(centerView);

        // Called only after all five views have been assigned.
        operationStateView.setOperationView();
        UiState.getInstance().setSuspended(hiddenOperation);

        EventBus.getDispatcher().dispatch(new UiEvent(19));
    }

    public void setupPlayer(boolean isLive, View playView, boolean hiddenOperation, boolean verticalMode) {
        this.verticalMode = verticalMode;

        // setup common ui
        this.setBackgroundColor(Color.BLACK);

        // Clears any previous player and controls, so calling setupPlayer again replaces them
        // instead of stacking new layers.
        this.removeAllViews();

        this.playerView = playView;
        // A null playView is allowed; the ControlView then becomes child 0 and playerView stays
        // null.
        if (playView != null) {
            final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // add player view
            this.addView(this.playerView, 0, layoutParams);
        }

        controlView = new ControlView(context);
        // Called before setupOperationViews, which returns early if getOperationStateView yields
        // null.
        controlView.addOperationStateView(isLive);
        final LayoutParams controlLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        controlView.setLayoutParams(controlLayoutParams);

        // add controller view above the player view, if any
        this.addView(controlView);

        setupOperationViews(isLive, hiddenOperation, verticalMode);
    }

    public ControlView getControlView() {
        checkInitialized();
        return controlView;
    }

    public View getErrorBtn() {
        checkInitialized();
        return controlView.getOperationStateView().getCenterView().getErrorBtn();
    }

    public LinearLayout getNavBackView() {
        checkInitialized();
        return controlView.getOperationStateView().getTopView().getLeftView();
    }

    public LinearLayout getNavRightView() {
        checkInitialized();
        return controlView.getOperationStateView().getTopView().getRightView();
    }

    public View getPlayerView() {
        checkInitialized();
        return playerView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only vertical mode resizes, and orientations other than landscape and portrait are
        // ignored. Example: with the default 300, rotating back to portrait sets the height to
        // dip2px(300).
        if (verticalMode) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyLayoutHeight(ScreenUtils.getScreenHeight());
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyLayoutHeight(DensityUtils.dip2px(playerVerticalHeight));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the dispatcher's listeners whenever this view is detached from its window.
        EventBus.getDispatcher().clearListeners();
        super.onDetachedFromWindow();
    }

    public void setNavBackView(View view) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setLeftLayout(view);
    }

    public void setNavRightView(View view) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setRightLayout(view);
    }

    public void setPlayView(View view) {
        checkInitialized();
        // A null view is ignored and the current player view is kept.
        if (view == null) {
            return;
        }

        this.removeView(playerView);

        playerView = view;
        // Inserted at index 0 so it stays beneath the ControlView; since no params are passed, the
        // view's own params or FrameLayout defaults apply.
        this.addView(playerView, 0);
    }

    public void setPlayerVerticalHeight(int height) {
        this.playerVerticalHeight = height;
    }

    public void setTitle(String title) {
        checkInitialized();
        controlView.getOperationStateView().getTopView().setTitle(title);
    }

    public void setWholeScreenChangeListener(WholeScreenChangeListener listener) {
        checkInitialized();
        BaseBottomView bottomView = controlView.getOperationStateView().getBottomView();
        // In replay mode the bottom view is a ReplayBottomView, so the listener is not set and no
        // error is raised.
        if (bottomView instanceof LiveBottomView) {
            ((LiveBottomView) bottomView).setWholeScreenChangeListener(listener);
        }
    }
}
