/*
 * Shows a title row above a hidden container; setMenuAdapter adds one equal-width title per
 * adapter column, and a tap swaps that column's view into the container, while a second tap or
 * close() hides it, with openPosition -1 meaning none open.
 */
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

/**
 * Stand-in for the drop-down filter library's menu (the library can't be had): a row of column
 * titles; a tap on one opens that column's view below the row, a second tap or close() shuts it.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout titles;
    private final FrameLayout container;
    private int openPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        container.setVisibility(GONE);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuAdapter(final MenuAdapter adapter) {
        titles.removeAllViews();
        container.removeAllViews();
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getMenuTitle(i));
            title.setPadding(24, 24, 24, 24);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openPosition == position) {
                        close();
                        return;
                    }
                    container.removeAllViews();
                    container.addView(adapter.getView(position, container));
                    container.setVisibility(VISIBLE);
                    openPosition = position;
                }
            });
            titles.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        if (position >= 0 && position < titles.getChildCount()) {
            ((TextView) titles.getChildAt(position)).setText(text);
        }
    }

    public void close() {
        container.setVisibility(GONE);
        openPosition = -1;
    }
}
