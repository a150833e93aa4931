/*
 * Scroll view built on CommonPaddingView that takes part in nested scrolling as a child, with
 * every NestedScrollingChild method delegating to one NestedScrollingChildHelper.
 * dispatchTouchEvent turns a near-stationary touch into a synthetic tap sent through the
 * superclass dispatch and routes every other event to onTouchEvent. onTouchEvent offers each
 * vertical move to the nested parent before and after its own share, shifting events by
 * nestedOffset as the parent moves this view. It hands a move to the superclass only when the
 * parent neither consumed any of it nor moved the view.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * Description: 支持嵌套滚动的CommonPaddingView，底部预留空白区域<br>
 */
public class CommonPaddingScrollView extends CommonPaddingView implements NestedScrollingChild {
    /**
     * Last touch y, corrected for window movement so the next delta is measured from where the
     * finger really was.
     */
    private int lastTouchY;
    private int windowY = 0;
    private NestedScrollingChildHelper nestedHelper ;
    /**
     * True once an ACTION_CANCEL has been sent to the superclass because the parent took over the
     * gesture.
     */
    private boolean cancelSent;
    // 累计的嵌套滚动偏移
    private int nestedOffset;
    // offset in window
    private final int[] consumedOffset = new int[2];
    // 父布局在NestedPreScroll中消耗的距离
    private final int[] scrollConsumed = new int[2];
    /**
     * Where the current gesture went down, used for tap detection.
     */
    private float downX = 0, downY = 0;
    public CommonPaddingScrollView(Context context) {
        super(context);
        initHelper();
    }

    public CommonPaddingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public CommonPaddingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();

                break;
            }

            case MotionEvent.ACTION_UP: {
                // A release within 10 px of the down point on both axes counts as a tap: down at
                // (100, 200) with up at (105, 206) qualifies, but up at (100, 215) does not. The
                // tap is replayed as a fresh down/up pair 100 ms apart through the superclass
                // dispatch, and each event is recycled after use.
                if (Math.abs(downX - ev.getX()) < 10 && Math.abs(downY - ev.getY()) < 10) {
                    MotionEvent tapDown = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, ev.getX(), ev.getY(), 0);
                    super.dispatchTouchEvent(tapDown);
                    tapDown.recycle();
                    MotionEvent tapUp = MotionEvent.obtain(System.currentTimeMillis() + 100, System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, ev.getX(), ev.getY(), 0);
                    super.dispatchTouchEvent(tapUp);
                    tapUp.recycle();
                    return true;
                }

                break;
            }

            default: {
                break;
            }
        }

        // Every other event goes to onTouchEvent and is claimed, so children receive touches only
        // through the synthesized tap pair.
        onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 获取视图在窗口中的位置：
        int[] location = new int[2];
        this.getLocationInWindow(location);
        // windowY doubles as a not-yet-recorded flag. The footer is therefore set on the first
        // layout, and again on each layout while the view's window y is 0.
        if (windowY == 0) {
            windowY = location[1];
            // 底部留白区:
            setViewFooterFillHeightDp(250);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // vtev is a copy that receives the same offsets as the event; each branch recycles it
        // before returning.
        MotionEvent vtev = MotionEvent.obtain(event);

        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no accumulated offset.
            nestedOffset = 0;
        }
        // y is read before the offset is applied, so deltas use the raw position in the view.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffset);
        vtev.offsetLocation(0, nestedOffset);

        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = y;
            // 开始NestedChild滚动（2为纵向滚动轴）
            startNestedScroll(2);

            // The down also goes to the superclass so that its own gesture handling starts
            // normally.
            boolean handled = super.onTouchEvent(event);

            cancelSent = false;

            float x = event.getX(), y1 = event.getY();
            MotionEvent transformed = MotionEvent.obtain(event);
            transformed.recycle();
            vtev.recycle();
            return handled;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Positive when the finger moves up: lastTouchY 500 and y 470 give 30, and if the
            // parent pre-consumes 10, then 20 remains.
            int deltaY = lastTouchY - y;

            // NestedPreScroll
            if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, consumedOffset)) {
                // 开始处理自己的滚动时，先减去被父布局消耗的部分
                deltaY -= scrollConsumed[1];
                // 变换的事件也需要处理
                vtev.offsetLocation(0, consumedOffset[1]);
                // 总nestedOffset中需要加上窗口中的偏移
                nestedOffset += consumedOffset[1];
            }

            final int oldY = getScrollY();

            lastTouchY = y - consumedOffset[1];
            // This view's own share never takes scrollY below 0. With scrollY 0 and deltaY -30,
            // dyConsumed is 0 and the whole -30 goes to the parent as unconsumed.
            final int newScrollY = Math.max(0, oldY + deltaY);
            final int dyConsumed = newScrollY - oldY;
            final int dyUnconsumed = deltaY - dyConsumed;

            // 继续滚动、交给父布局消耗
            if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, consumedOffset)) {
                // 最终的 lastTouchY 需要减去窗口中的偏移
                lastTouchY -= consumedOffset[1];
                // 变换的事件也需要处理
                vtev.offsetLocation(0, consumedOffset[1]);
                // 总nestedOffset中需要加上窗口中的偏移
                nestedOffset += consumedOffset[1];
            }

            // 如果NestedPreScroll和NestedScroll都没有消耗或偏移，交给自身处理
            if (scrollConsumed[1] != 0 || consumedOffset[1] != 0) {
                // Do Nothing
            } else {
                // When the parent hands the gesture back after a cancel, the superclass gets this
                // move as an ACTION_DOWN to restart its gesture, and false is returned.
                if (cancelSent) {
                    cancelSent = false;
                    vtev.setAction(MotionEvent.ACTION_DOWN);
                    super.onTouchEvent(vtev);
                    vtev.recycle();
                    return false;
                } else {
                    boolean handled = super.onTouchEvent(vtev);
                    vtev.recycle();
                    return handled;
                }
            }

            // The parent consumed part of the move or moved this view, so the superclass gets one
            // ACTION_CANCEL for the rest of this takeover.
            if (!cancelSent) {
                cancelSent = true;
                MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }

        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_DOWN) {
            // An up, a cancel or a second pointer going down ends the nested scroll before the
            // superclass sees the event.
            stopNestedScroll();
            boolean handled = super.onTouchEvent(event);
            vtev.recycle();
            return handled;
        }

        // Other actions, such as a pointer going up, are not handled.
        vtev.recycle();
        return false;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
