/*
 * Drives an alpha fade of a view from UI events: the base class records the view and builds the
 * animators, then the event code picks show or hide from AutoHideController. The view reacts only
 * while the network is up, no seek is running and UiState reports suspended. Otherwise it is set
 * GONE at once.
 */
package com.alvobex.videoliveui.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.animation.base.AlphaViewBase;

import component.toolkit.utils.NetworkUtils;

public class AlphaViewHandler extends AlphaViewBase {

    @Override
    public void onEvent(View view, UiEvent event) {
        super.onEvent(view, event);
        if (event != null) {
            int code = event.getCode();
            // When any of the three conditions fails, handling ends here, so even code 2 or 19
            // cannot bring the view back until all three hold again.
            if (!NetworkUtils.isNetworkAvailable() || UiState.getInstance().isSeeking()
                    || !UiState.getInstance().isSuspended()) {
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
                    // Codes 3 and 4 act only outside fullscreen; in fullscreen they leave the view
                    // as it is.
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
            showAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        }
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        }
    }
}
