/*
 * Array adapter that refreshes its list when scrolling stops, once registered as the list's scroll
 * listener.
 */
package cn.com.alvobex.old.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

/**
 * 改进的适配器
 */
public class ScrollArrayAdapter<T> extends ArrayAdapter<T> implements
        AbsListView.OnScrollListener {

    public ScrollArrayAdapter(Context context) {
        // Resource 0 means the default `ArrayAdapter` view creation has no layout to inflate, so
        // subclasses must override `getView`.
        super(context, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is the idle scroll state, so rows are rebound once the list comes to rest.
        if (scrollState == 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
