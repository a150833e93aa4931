/*
 * Slides a view vertically in and out on UI events, using translationY animators between a raised
 * offset and its resting place. Events act only while UiState reports suspended. Otherwise any
 * pending auto-hide is cancelled and the view stays where it is.
 */
package com.alvobex.videoliveui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.animation.base.SlideViewBase;

import component.toolkit.utils.DensityUtils;

public class SlideViewHandler extends SlideViewBase {

    @Override
    public void onEvent(View view, UiEvent event) {
        super.onEvent(view, event);
        if (event != null) {
            int code = event.getCode();
            Object data = event.getData();
            // Unlike the fade and top bar handlers, this path leaves visibility alone and only
            // stops the timer.
            if (!UiState.getInstance().isSuspended()) {
                cancelAutoHide();
                return;
            }
            switch (code) {
                case 1:
                    hide();
                    break;
                case 2:
                    show();
                    break;
                case 3:
                    if (!UiState.getInstance().isFullscreen()) {
                        show();
                    }
                    break;
                case 4:
                    if (!UiState.getInstance().isFullscreen()) {
                        hide();
                    }
                    break;
                case 19:
                    // Code 19 does not show the view; it only posts a hide after hideDelay, so a
                    // view already shown slides away later.
                    scheduleAutoHide();
                    break;
            }
        }
    }

    @Override
    public void setupAnimators(View view) {
        if (showAnimator == null) {
            // The hidden position is dip2px(50.0F) pixels above rest (negative translationY), and
            // showing animates back to 0.
            showAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    -DensityUtils.dip2px(50.0F), 0);
        }
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    0, -DensityUtils.dip2px(50.0F));
        }
    }

}
