/*
 * Wraps an optional ViewPager.OnPageChangeListener and asks PageMonitor to check for a page change
 * under pageTag whenever a different page is selected, then forwards every event to the delegate.
 */
package com.baidu.activityutil.listener;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import autotrack.core.page.monitor.PageMonitor;

public class LocalOnPageChangeListener implements ViewPager.OnPageChangeListener {
    int currentPosition;
    ViewPager.OnPageChangeListener delegate;
    private boolean enabled = true;
    private String pageTag;
    private FragmentManager fragmentManager;

    public LocalOnPageChangeListener(ViewPager.OnPageChangeListener delegate, String pageTag, FragmentManager fragmentManager) {
        this.delegate = delegate;
        this.pageTag = pageTag;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // currentPosition starts at 0, so selecting page 0 first triggers no check, while moving
        // from 0 to 2 does; the new position is recorded even when no check runs.
        if (currentPosition != position && enabled) {
            PageMonitor.getInstance().checkPageChange(false, pageTag, false, fragmentManager);
        }
        currentPosition = position;

        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }
}
