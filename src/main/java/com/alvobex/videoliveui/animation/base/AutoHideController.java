/*
 * Shared show and hide logic. Show ends any running animators, makes a GONE view visible, plays
 * the show animation and posts a delayed hide. Hide plays the hide animation. Both record in
 * UiState whether the view is set to auto-hide. The view and both animators must be set before
 * show or hide runs.
 */
package com.alvobex.videoliveui.animation.base;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.event.UiState;

public class AutoHideController {
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public View view;
    /**
     * Milliseconds before the posted hide fires; with 5000, a show at t=0 hides at about t=5 s
     * unless the hide is cancelled first.
     */
    public long hideDelay = 5000;

    private  Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public void show() {
        if (view == null) {
            return;
        }
        cancelAutoHide();
        if (showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        showAnimator.start();
        UiState.getInstance().setAutoHide(true);
        view.postDelayed(hideRunnable, hideDelay);
    }

    public void hide() {
        if (view == null) {
            return;
        }
        cancelAutoHide();
        if (showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator.isRunning()) {
            hideAnimator.end();
        }
        // A view that is already GONE is not animated, and the autoHide flag keeps its value.
        if (view.getVisibility() != View.GONE) {
            hideAnimator.start();
            UiState.getInstance().setAutoHide(false);
        }
    }

    public void scheduleAutoHide() {
        view.postDelayed(hideRunnable, hideDelay);
    }

    public void cancelAutoHide() {
        if (view != null) {
            view.removeCallbacks(hideRunnable);
        }
    }

}
