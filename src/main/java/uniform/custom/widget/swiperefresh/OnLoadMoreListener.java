package uniform.custom.widget.swiperefresh;

/**
 * A pull-up for the next page was asked for.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
