/*
 * Slides a bar vertically on UI events, with translationY animators between its resting place and
 * dip2px(50.0F) pixels below it. The view is set GONE whenever the network is down or a seek is
 * running. Otherwise codes 1 and 2 hide and show, codes 3 and 4 do so only outside fullscreen, and
 * code 19 shows.
 */
package com.alvobex.videoliveui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.animation.base.TranslationViewBase;

import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.NetworkUtils;

public class TopBarHandler extends TranslationViewBase {

    @Override
    public void onEvent(View view, UiEvent event) {
        super.onEvent(view, event);
        if (event != null) {
            int code = event.getCode();
            // Unlike the fade handler, this handler does not check the suspended state.
            if (!NetworkUtils.isNetworkAvailable() || UiState.getInstance().isSeeking()) {
                view.setVisibility(View.GONE);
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
                    show();
                    break;
            }
        }
    }

    @Override
    public void setupAnimators(View view) {
        if (showAnimator == null) {
            // Positive translationY moves the view down, so hiding pushes it below its resting
            // place by the dip2px offset.
            showAnimator = ObjectAnimator.ofFloat(
                    view, "translationY", DensityUtils.dip2px(50.0F), 0);
        }
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(
                    view, "translationY", 0, DensityUtils.dip2px(50.0F));
        }
    }
}
