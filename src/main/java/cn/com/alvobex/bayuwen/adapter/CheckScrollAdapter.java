/*
 * An ArrayAdapter that also listens to list scrolling and sets the public scrolling flag only
 * while a fling is in progress; AlbumAdapter reads it through isScrolling.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

/**
 * 检查滚动状态
 */
public class CheckScrollAdapter<T> extends ArrayAdapter<T> implements AbsListView.OnScrollListener {

    public boolean scrolling = false;


    public CheckScrollAdapter(Context context) {
        super(context, 0);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Returning to idle clears the flag and calls notifyDataSetChanged, so the visible rows
        // are bound again with scrolling false.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrolling = false;
            this.notifyDataSetChanged();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            scrolling = false;
        } else if (scrollState == SCROLL_STATE_FLING) {
            scrolling = true;
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
