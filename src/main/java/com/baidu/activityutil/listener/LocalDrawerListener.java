/*
 * Wraps an optional DrawerLayout.DrawerListener so that opening or closing the drawer also asks
 * PageMonitor to check for a page change under pageTag, with the third flag true. Slide and state
 * events pass straight to the delegate, and a null delegate is allowed in every callback.
 */
package com.baidu.activityutil.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import autotrack.core.page.monitor.PageMonitor;

public class LocalDrawerListener implements DrawerLayout.DrawerListener {
    private String pageTag;
    DrawerLayout.DrawerListener delegate;
    private FragmentManager fragmentManager;

    public LocalDrawerListener(DrawerLayout.DrawerListener delegate, String pageTag, FragmentManager fragmentManager) {
        this.delegate = delegate;
        this.pageTag = pageTag;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The page check for pageTag runs before the delegate is called. The same order is used in
        // onDrawerClosed.
        PageMonitor.getInstance().checkPageChange(false, pageTag, true, fragmentManager);

        if (delegate != null) {
            delegate.onDrawerOpened(drawerView);
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        PageMonitor.getInstance().checkPageChange(false, pageTag, true, fragmentManager);

        if (delegate != null) {
            delegate.onDrawerClosed(drawerView);
        }
    }

    /**
     * State and slide changes never trigger a page check; only the opened and closed events do.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        if (delegate != null) {
            delegate.onDrawerStateChanged(newState);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (delegate != null) {
            delegate.onDrawerSlide(drawerView, slideOffset);
        }
    }
}
