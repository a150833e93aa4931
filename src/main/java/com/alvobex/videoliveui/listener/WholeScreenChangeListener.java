/*
 * One-method callback that is told whether full-screen mode is now on.
 */
package com.alvobex.videoliveui.listener;

public interface WholeScreenChangeListener {
    void onWholeScreenChanged(boolean isFullScreen);
}
