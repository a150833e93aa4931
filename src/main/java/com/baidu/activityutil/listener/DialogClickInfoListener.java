package com.baidu.activityutil.listener;

import com.baidu.activityutil.entity.LocalMotionEvent;

/**
 * Receives the touches on a dialog window, classified as swipes, long presses and taps.
 */
public interface DialogClickInfoListener {
    void movetionEvent(LocalMotionEvent type);
}
