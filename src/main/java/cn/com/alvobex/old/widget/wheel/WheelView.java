/*
 * A vertical picker built from plain child rows: rebuild lays out visibleItems equal-height rows
 * centred on currentItem and uses the adapter's empty view for positions outside the item range.
 * onTouchEvent turns a finger drag into whole-row steps and applies each one through
 * setCurrentItem, which clamps, rebuilds and tells the changing listeners. Scrolling listeners
 * hear once at the first step of a drag and once when the finger lifts or the gesture is
 * cancelled. The adapter's DataSetObserver also triggers rebuild.
 */
package cn.com.alvobex.old.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.wheel.adapters.WheelAdapter;

/**
 * A vertical picker: it shows visibleItems rows of its adapter around the current item, which
 * sits in the middle; a drag moves the current item by whole rows.
 */
public class WheelView extends LinearLayout {

    private WheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY;
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter restarts at item 0 without telling the changing listeners.
        currentItem = 0;
        rebuild();
    }

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items there is nothing to select, so currentItem stays as it is.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamping keeps the index in range: with 10 items, a request for 12 becomes 9 and -3
        // becomes 0. Listeners hear only when the result differs from the current item.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // With visibleItems 5, half is 2 and the rows run from currentItem - 2 to currentItem + 2;
        // at item 0 the first two rows are empty views.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i < currentItem - half + visibleItems; i++) {
            View row = i >= 0 && i < adapter.getItemsCount()
                    ? adapter.getItemView(i, null, this) : adapter.getEmptyView(null, this);
            if (row == null) {
                // A null row is replaced by a blank View so there are still visibleItems rows.
                row = new View(getContext());
            }
            // Height 0 with weight 1 gives every row an equal share of the wheel's height.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        // Both Math.max guards avoid dividing by zero before layout or when visibleItems is 0.
        int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true on down is needed for the following move and up events to reach
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive count and a higher index; the cast drops
                // partial rows, so with rowHeight 40 a 90px move up gives 2 rows.
                int rows = (int) ((downY - event.getY()) / rowHeight);
                if (rows != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener l : scrollingListeners) {
                            l.onScrollingStarted(this);
                        }
                    }
                    setCurrentItem(currentItem + rows);
                    // Only the distance used is taken off: in that example downY moves by 80, and
                    // the 10px left over counts towards the next step.
                    downY -= rows * rowHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
