package uniform.custom.widget.swiperefresh;

/**
 * A pull-down refresh was asked for.
 */
public interface OnRefreshListener {

    void onRefresh();
}
