/*
 * Forwards selected UI event codes to the center view's updateState and runs no animation of its
 * own. The view passed in must be a CenterView, because it is cast before any code is checked.
 */
package com.alvobex.videoliveui.animation;

import android.view.View;

import com.alvobex.videoliveui.control.operation.CenterView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.base.CenterViewBase;

import component.toolkit.utils.NetworkUtils;

public class CenterViewHandler extends CenterViewBase {

    @Override
    public void onEvent(View view, UiEvent event) {
        super.onEvent(view, event);
        if (event != null) {
            int code = event.getCode();
            BaseCenterView centerView = (CenterView) view;
            // Code 10 is forwarded even without network; the other listed codes are forwarded only
            // while the network is available, and unlisted codes are ignored.
            if (code == 10) {
                centerView.updateState(code);
            } else {
                if (!NetworkUtils.isNetworkAvailable()) {
                    return;
                }
                switch (code) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 12:
                        centerView.updateState(code);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty, so this handler has no show or hide animators.
     */
    @Override
    public void setupAnimators(View view) { }

}
