package uniform.custom.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The web pages' refresh container: the content view is set from code, and refresh and load
 * more are switched on per page.
 */
public class SwipeRefreshContainer extends SwipeToLoadLayout {

    public SwipeRefreshContainer(Context context) {
        super(context);
    }

    public SwipeRefreshContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View content) {
        setRefreshContent(content);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }
}
