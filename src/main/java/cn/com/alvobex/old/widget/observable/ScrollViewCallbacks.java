package cn.com.alvobex.old.widget.observable;

/**
 * Told of the touch and scroll steps of an observable scroll view.
 */
public interface ScrollViewCallbacks {

    void onDownMotionEvent();

    void onScroll(int scrollY, boolean firstScroll, boolean dragging);

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
