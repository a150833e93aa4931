/*
 * Adapts the app's own refresh and load-more listeners and the boolean setters to
 * SmartRefreshLayout's callback and auto/finish calls.
 */
package uniform.custom.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh and pull-to-load-more around one content view, on SmartRefreshLayout.
 */
public class SwipeToLoadLayout extends SmartRefreshLayout {

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener must not be null, since the wrapping lambda calls it without a check when a
     * refresh fires.
     */
    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(layout -> listener.onRefresh());
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        setOnLoadMoreListener(layout -> listener.onLoadMore());
    }

    /**
     * true starts the refresh animation (and the listener), false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            autoRefresh();
        } else {
            finishRefresh();
        }
    }

    /**
     * Like setRefreshing: true starts the load-more animation and its listener, and false ends it.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            autoLoadMore();
        } else {
            finishLoadMore();
        }
    }
}
