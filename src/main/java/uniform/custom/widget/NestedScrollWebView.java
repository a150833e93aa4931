/*
 * A WebView that takes part in nested scrolling as a child, so a scrolling parent can consume
 * vertical drags before and after the page scrolls. onTouchEvent turns each move into a pre-scroll
 * dispatch, its own scroll amount and an after-scroll dispatch through NestedScrollingChildHelper.
 * It tracks how far the parent has shifted the view, so later events can be corrected. While the
 * parent is moving the view, WebView's own touch handling receives a cancel instead of the move.
 * Page scroll changes are also forwarded to an optional OnScrollChangeListener.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    
    private NestedScrollingChildHelper childHelper;
    
    private OnScrollChangeListener scrollListener;
    
    /**
     * Reused output arrays for the nested dispatch calls, so no allocation happens per move.
     */
    private final int[] scrollConsumed = new int[2];
    
    private final int[] scrollOffset = new int[2];
    
    /**
     * Sum of the view's window shifts reported by the parent during the current gesture; reset on
     * each down and added to every incoming event.
     */
    private int nestedOffsetY;
    
    /**
     * Previous touch y, adjusted by the parent's shifts so the next dy measures only real finger
     * movement.
     */
    private int lastY;
    
    /**
     * True while the parent is moving the view and WebView has been sent a cancel; used to hand
     * the next unshifted move back to WebView.
     */
    private boolean nestedTouchActive;
    
    public NestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }
    
    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }
    
    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }
    
    /**
     * Nested scrolling is enabled at construction, so a vertical nested scroll is started from
     * each ACTION_DOWN.
     */
    private void initHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }
    
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }
    
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
    
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed,
        @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
    
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
        int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }
    
    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }
    
    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChange(l, t, oldl, oldt);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        // A copy is offset and passed to WebView, leaving the caller's event as it was for the
        // pre-scroll math; the copy is recycled before returning.
        final MotionEvent vtev = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                nestedOffsetY = 0;
                break;
            default:
                break;
        }
        // y is read before the offset below, so dy stays in the raw coordinates of this event.
        int y = (int) ev.getY();
        ev.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; for example lastY 500 and y 480 give dy 20.
                int dy = lastY - y;
                // By argument position, scrollOffset receives the amounts the parent consumed and
                // scrollConsumed receives the view's shift in the window.
                if (dispatchNestedPreScroll(0, dy, scrollOffset, scrollConsumed)) {
                    dy -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                final int oldY = getScrollY();
                lastY = y - scrollConsumed[1];
                // Page scroll is clamped at the top; for example oldY 10 and dy -30 give
                // newScrollY 0, so 10 is reported as consumed and -20 is left for the parent.
                final int newScrollY = Math.max(0, oldY + dy);
                dy -= newScrollY - oldY;
                if (dispatchNestedScroll(0, newScrollY - oldY, 0, dy, scrollConsumed)) {
                    lastY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollConsumed[1]);
                    nestedOffsetY += scrollConsumed[1];
                }
                // With no window shift, WebView gets the move; after a nested phase it only
                // receives it, and the return value stays false.
                if (scrollConsumed[1] == 0) {
                    if (nestedTouchActive) {
                        nestedTouchActive = false;
                        super.onTouchEvent(vtev);
                    } else {
                        returnValue = super.onTouchEvent(vtev);
                    }
                } else if (!nestedTouchActive) {
                    // When the parent first moves the view, WebView is sent a cancel so it drops
                    // its own drag tracking.
                    nestedTouchActive = true;
                    MotionEvent down =
                        MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    super.onTouchEvent(down);
                    down.recycle();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // 2 is the vertical scroll axis constant.
                startNestedScroll(2);
                returnValue = super.onTouchEvent(ev);
                nestedTouchActive = false;
                float x = ev.getX();
                y = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger also ends the nested scroll, together with up and cancel.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
            default:
                break;
        }
    
        vtev.recycle();
        return returnValue;
    }
    
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }
    
    /**
     * Called from onScrollChanged with the new and old scroll positions after WebView has handled
     * the change.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollListener = listener;
    }
    
    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }
    
    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
    
    public interface OnScrollChangeListener {
        void onScrollChange(int l, int t, int oldl, int oldt);
    }
}
