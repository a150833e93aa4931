package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the drop-down filter library's menu adapter (the library can't be had): the
 * columns' titles and the view each column opens.
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    View getView(int position, FrameLayout parentContainer);
}
