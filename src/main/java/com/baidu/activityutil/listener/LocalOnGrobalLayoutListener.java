/*
 * Forwards each global layout of the observed view tree to a ChangeListener as onLayoutChanged;
 * nothing happens until setChangeListener supplies one.
 */
package com.baidu.activityutil.listener;

import android.view.ViewTreeObserver;

/**
 * 说明：     页面布局变化监听
 */
public class LocalOnGrobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ChangeListener changeListener;

    public LocalOnGrobalLayoutListener() {
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onGlobalLayout() {
        if (changeListener != null) {
            changeListener.onLayoutChanged();
        }
    }
}
