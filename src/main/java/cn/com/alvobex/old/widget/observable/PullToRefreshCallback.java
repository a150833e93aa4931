package cn.com.alvobex.old.widget.observable;

/**
 * Told when the scroll view is pulled down past its header (refresh) or up at its end (load more).
 */
public interface PullToRefreshCallback {

    void onRefresh();

    void onLoadMore();
}
