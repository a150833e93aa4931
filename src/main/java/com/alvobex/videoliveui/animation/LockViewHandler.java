/*
 * Controls the lock button on a LeftView. Codes 1 and 2 swap its image between the closed and open
 * lock drawables, and other codes fade it in or out through AutoHideController. While the network
 * is down or a seek is running, the view is set GONE and the event is ignored. The view passed in
 * must be a LeftView, because it is cast on every non-null event.
 */
package com.alvobex.videoliveui.animation;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.LeftView;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.animation.base.LockViewBase;

import component.toolkit.utils.NetworkUtils;

public class LockViewHandler extends LockViewBase {

    @Override
    public void onEvent(View view, UiEvent event) {
        super.onEvent(view, event);
        if (event != null) {
            int code = event.getCode();
            LeftView leftView = (LeftView) view;
            ImageView img = leftView.getLockImage();
            if (!NetworkUtils.isNetworkAvailable() || UiState.getInstance().isSeeking()) {
                view.setVisibility(View.GONE);
                return;
            }
            switch (code) {
                case 1:
                    // The pending hide is removed before it is posted again, so repeated lock
                    // toggles restart the hideDelay countdown instead of stacking callbacks.
                    cancelAutoHide();
                    img.setImageResource(R.drawable.ic_lock_close);
                    scheduleAutoHide();
                    break;
                case 3:
                    // In fullscreen, codes 3 and 4 both toggle: at full opacity (alpha 1) the view
                    // hides, and at any other alpha, such as 0.4 mid-fade, it shows. Outside
                    // fullscreen, code 3 shows and code 4 hides.
                    if (UiState.getInstance().isFullscreen()) {
                        if (view.getAlpha() == 1) {
                            hide();
                        } else {
                            show();
                        }
                    } else {
                        show();
                    }
                    break;
                case 4:
                    if (UiState.getInstance().isFullscreen()) {
                        if (view.getAlpha() == 1) {
                            hide();
                        } else {
                            show();
                        }
                    } else {
                        hide();
                    }
                    break;
                case 19:
                    show();
                    break;
                case 2:
                    cancelAutoHide();
                    img.setImageResource(R.drawable.ic_lock_open);
                    scheduleAutoHide();
                    break;
                case 12:
                    // Code 12 sets the view GONE without animating and without cancelling a
                    // pending auto-hide.
                    view.setVisibility(View.GONE);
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
