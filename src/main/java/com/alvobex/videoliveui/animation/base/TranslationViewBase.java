/*
 * Takes each non-null view from onEvent as the current view and calls setupAnimators so the
 * subclass can build animators before handling the event.
 */
package com.alvobex.videoliveui.animation.base;

import android.view.View;

import com.alvobex.videoliveui.event.UiEvent;

public abstract class TranslationViewBase extends AutoHideController {
    public void onEvent(View view, UiEvent event) {
        if (view != null) {
            this.view = view;
            setupAnimators(view);
        }
    }

    public abstract void setupAnimators(View view);
}
