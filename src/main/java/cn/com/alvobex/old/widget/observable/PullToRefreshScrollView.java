/*
 * A ScrollView that reports down, scroll and up/cancel events to a callback, enlarges a header
 * view while the content is pulled down at the top, and fires refresh and load-more callbacks. The
 * touch handler resizes the header through setZoom while pulling at scroll position zero. It arms
 * a refresh once the finger travels half the header's base height. On release it animates the
 * header back and posts onRefresh. Scroll changes track direction and call checkLoadMore, which
 * posts onLoadMore at the bottom. The zoom view and refresh callback must be set before touches
 * arrive, and pull handling and scroll tracking run only when a scroll callback is set.
 */
package cn.com.alvobex.old.widget.observable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.com.alvobex.old.R;

import java.util.List;

public class PullToRefreshScrollView extends ScrollView {

    private ScrollViewCallbacks scrollViewCallbacks;
    private List<ScrollViewCallbacks> callbacks;

    /**
     * Last scroll direction, set to UP when scrollY grows and DOWN when it shrinks, and unchanged
     * on equal values; it stays null until the first change and is passed on with up or cancel
     * events.
     */
    private ScrollState scrollState;

    private int lastScrollY;
    private int currentScrollY;

    private boolean touching;
    private boolean touchIntercepted;
    /**
     * Set by ACTION_DOWN and cleared after the next scroll change, so only the first onScroll of a
     * gesture gets isFirstScroll true.
     */
    private boolean downPending;

    private ViewGroup touchInterceptionViewGroup;
    /**
     * Copy of the previous move event, used to compute the finger's vertical step; it is null
     * between gestures.
     */
    private MotionEvent lastMotionEvent;

    private View zoomView;
    private View pullView;
    private View footView;
    private boolean refreshing;
    /**
     * Finger Y where the current zoom started; growth is measured from it rather than from the
     * previous event.
     */
    private float zoomStartY = 0;

    /**
     * Base size of the zoom view, taken lazily from its measured size; zero means not yet
     * measured.
     */
    private int zoomBaseWidth = 0;
    private int zoomBaseHeight = 0;
    private boolean zooming = false;
    /**
     * Fraction of finger travel turned into extra width, e.g. a 100px pull gives 80px at 0.8.
     */
    private float scaleRatio = 0.8f;
    /**
     * Upper bound on new width divided by base width; larger zooms are ignored.
     */
    private float maxScaleTimes = 2;
    /**
     * Milliseconds of zoom-back animation per pixel of extra width, e.g. 200px at 0.5 lasts 100ms.
     */
    private float replyRatio = 0.5f;
    /**
     * Armed by a long enough pull, consumed on release, and cleared only through setRefreshing.
     */
    private boolean refreshTriggered = false;
    /**
     * Blocks further load-more calls until setIsLoadMore(false).
     */
    private boolean loadingMore = false;

    private PullToRefreshCallback pullToRefreshCallback;

    public PullToRefreshScrollView(Context context) {
        super(context);

        inflateLoadingView(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLoadingView(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

        inflateLoadingView(context);
    }

    private void notifyDownMotion() {
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onDownMotionEvent();
        }
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onDownMotionEvent();
            }
        }
    }

    private void notifyScroll(int scrollY, boolean isFirstScroll, boolean dragging) {
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onScroll(scrollY, isFirstScroll, dragging);
        }
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onScroll(scrollY, isFirstScroll, dragging);
            }
        }
    }

    private void notifyUpOrCancel(ScrollState scrollState) {
        if (scrollViewCallbacks != null) {
            scrollViewCallbacks.onUpOrCancelMotionEvent(scrollState);
        }
        if (callbacks != null) {
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onUpOrCancelMotionEvent(scrollState);
            }
        }
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    public boolean getRefreshing() {
        return refreshing;
    }

    private boolean hasNoCallbacks() {
        return scrollViewCallbacks == null && callbacks == null;
    }

    private void inflateLoadingView(Context context) {
        // A null root returns the footer without a parent; setfootView can replace it.
        footView = LayoutInflater.from(context).inflate(R.layout.def_loading, null);
    }

    private void checkLoadMore() {
        if (loadingMore) {
            return;
        }
        // The bottom is reached when the visible bottom edge meets the scroll range, e.g. scrollY
        // 1400 plus height 600 against a range of 2000.
        if (getScrollY() + getHeight() >= computeVerticalScrollRange()) {
            loadingMore = true;
            footView.setVisibility(View.VISIBLE);
            // The callback runs after the current scroll callback returns; the footer is hidden
            // right after onLoadMore returns, while loadingMore stays true.
            post(new Runnable() {

                @Override
                public void run() {
                    pullToRefreshCallback.onLoadMore();
                    footView.setVisibility(View.GONE);
                }
            });
        }

    }

    private void triggerRefresh() {
        // Only a release after a long enough pull posts onRefresh; the flag stays set here.
        if (!refreshTriggered) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshCallback.onRefresh();
            }
        });
    }

    private void animateZoomBack() {
        // Extra width in pixels is the measured width minus the base width, so the animation
        // starts from the view's actual size.
        float zoomDelta = zoomView.getMeasuredWidth() - zoomBaseWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Each frame passes the shrinking extra width to setZoom until it reaches zero.
            ValueAnimator animator = ObjectAnimator.ofFloat(new float[] {
                    zoomDelta, 0
            });
            animator.setDuration((long) (zoomDelta * replyRatio));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        setZoom((Float) animation.getAnimatedValue());
                    }
                }
            });
            animator.start();
        }
    }

    private void updatePullView() {
        if (refreshing) {
            pullView.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.GONE);
        }
        refreshTriggered = false;
    }

    private void setZoom(float zoomDelta) {

        // Reject zooms past the limit, e.g. base 400 and limit 2 allow a delta up to 400; the view
        // keeps its previous size otherwise.
        if ((float) ((zoomBaseWidth + zoomDelta) / (zoomBaseWidth * 1.0)) > maxScaleTimes) {
            return;
        }

        // Equal negative left and right margins, half the extra width each, keep the enlarged view
        // centred; the cast needs MarginLayoutParams from the parent.
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.width = (int) (zoomBaseWidth + zoomDelta);
        // Height grows by the same factor to keep the aspect ratio, e.g. 400x200 with delta 80
        // becomes 480x240.
        params.height = (int) (zoomBaseHeight * ((zoomBaseWidth + zoomDelta) / zoomBaseWidth));

        ((MarginLayoutParams) params).setMargins((zoomBaseWidth - params.width) / 2, 0, (zoomBaseWidth - params.width) / 2,
                0);

        zoomView.setLayoutParams(params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Platform overscroll effects are turned off; the top pull is shown by the zoom view
        // instead.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasNoCallbacks()) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN reaches this method even when a child handles the gesture, so the
                // gesture start is recorded here.
                touching = true;
                downPending = true;
                notifyDownMotion();
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects a state built by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        lastScrollY = ss.lastScrollY;
        currentScrollY = ss.currentScrollY;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.lastScrollY = lastScrollY;
        ss.currentScrollY = currentScrollY;
        return ss;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (hasNoCallbacks()) {
            return;
        }

        currentScrollY = t;
        // Dragging is reported from the touching flag, which drops on up or cancel, so fling
        // scrolls are reported with dragging false.
        notifyScroll(t, downPending, touching);
        if (downPending) {
            downPending = false;
        }

        // UP means the content moved toward its end, i.e. scrollY increased.
        if (lastScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < lastScrollY) {
            scrollState = ScrollState.DOWN;
        }
        lastScrollY = t;
        checkLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs on each touch until the zoom view has a nonzero measured size, so it must be set
        // and laid out.
        if (zoomBaseWidth <= 0 || zoomBaseHeight <= 0) {
            zoomBaseWidth = zoomView.getMeasuredWidth();
            zoomBaseHeight = zoomView.getMeasuredHeight();
        }
        if (hasNoCallbacks()) {
            return super.onTouchEvent(event);
        }

        View view = null;
        float translationX = 0;
        float translationY = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gesture state is reset, then the header animates back and any armed refresh is
                // posted.
                touchIntercepted = false;
                touching = false;
                lastMotionEvent = null;
                notifyUpOrCancel(scrollState);

                zooming = false;
                animateZoomBack();
                triggerRefresh();
                break;
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // The first move has no earlier event, so its step is zero.
                if (lastMotionEvent == null) {
                    lastMotionEvent = event;
                }
                MotionEvent currentMotionEvent = event;

                float dy = currentMotionEvent.getY() - lastMotionEvent.getY();
                // A copy is kept because the framework may recycle the event object after
                // dispatch.
                lastMotionEvent = MotionEvent.obtainNoHistory(currentMotionEvent);

                // The pull branch runs when the content is at the top, or would pass it, e.g.
                // scrollY 0 and a finger step of +10 gives -10.
                if (getCurrentScrollY() - dy <= 0) {
                    if (!touchIntercepted) {
                        ViewGroup vg = touchInterceptionViewGroup != null ? touchInterceptionViewGroup : (ViewGroup) PullToRefreshScrollView.this
                                .getParent();

                        translationX = 0;
                        translationY = 0;
                        view = PullToRefreshScrollView.this;
                        // Offset of this view relative to the interception view group
                        while (view != null && view != vg) {
                            translationX += (float) (view.getLeft() - view.getScrollX());
                            translationY += (float) (view.getTop() - view.getScrollY());
                            view = (View) view.getParent();
                        }
                        // The copy is shifted into the group's coordinates before asking whether
                        // the group wants the gesture.
                        final MotionEvent event2 = MotionEvent.obtainNoHistory(currentMotionEvent);
                        event2.offsetLocation(translationX, translationY);
                        if (vg.onInterceptTouchEvent(event2)) {
                            touchIntercepted = true;
                            // Once the group intercepts, the copy is replayed to it as a new DOWN
                            // on the next frame, and this view ignores further moves until the
                            // gesture ends.
                            event2.setAction(MotionEvent.ACTION_DOWN);
                            final ViewGroup finalVg = vg;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    finalVg.dispatchTouchEvent(event2);
                                }
                            });
                            return false;
                        }
                    } else {
                        return false;
                    }
                    // Zooming starts only at exactly scroll position zero, recording the start
                    // point for later deltas.
                    if (!zooming) {
                        if (getScrollY() == 0) {
                            zoomStartY = event.getY();
                        } else {
                            return super.onTouchEvent(event);
                        }
                    }
                    // For example, start 300 and current 400 at ratio 0.8 give a delta of 80.
                    float f = (event.getY() - zoomStartY) * scaleRatio;
                    int zoomDelta = (int) f;
                    // A finger above the start point falls back to normal scrolling.
                    if (zoomDelta < 0) {
                        return super.onTouchEvent(event);
                    }
                    zooming = true;
                    setZoom(zoomDelta);

                    // The raw finger travel, not the scaled delta, is compared with half the base
                    // height, e.g. 100px for a 200px header.
                    if (!refreshTriggered && getCurrentScrollY() == 0) {
                        if (event.getY() - zoomStartY < 0) {
                            return super.onTouchEvent(event);
                        } else if (event.getY() - zoomStartY >= zoomBaseHeight / 2) {
                            refreshTriggered = true;
                        }
                    }

                    // Consuming the event keeps ScrollView from scrolling while zooming.
                    return true;

                } else {
                    // After scrolling away from the top mid-zoom, the header keeps following the
                    // finger until the delta reaches zero, which ends the zoom.
                    if (zooming) {
                        float f = (event.getY() - zoomStartY) * scaleRatio;
                        int zoomDelta = (int) f;
                        if (zoomDelta == 0) {
                            setZoom(zoomDelta);
                            zooming = false;
                            return true;
                        } else if (zoomDelta > 0) {
                            setZoom(zoomDelta);
                            return true;
                        } else {
                            return super.onTouchEvent(event);
                        }

                    } else {
                        return super.onTouchEvent(event);
                    }
                }

            default:
                return super.onTouchEvent(event);
        }
        // Reached after up, cancel and down events.
        return super.onTouchEvent(event);

    }

    /**
     * Pass false after loading finishes so the next bottom hit can trigger onLoadMore again.
     */
    public void setIsLoadMore(boolean result) {
        loadingMore = result;
    }

    public void setPullToRefreshCallback(PullToRefreshCallback pullToRefreshCallback) {
        this.pullToRefreshCallback = pullToRefreshCallback;
    }

    public void setPullView(View pullView) {
        this.pullView = pullView;
    }

    /**
     * Also clears an armed refresh; the pull view must be set first.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        updatePullView();
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks listener) {
        scrollViewCallbacks = listener;
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setfootView(View footView) {
        this.footView = footView;
    }

    public void setmReplyRatio(float replyRatio) {
        this.replyRatio = replyRatio;
    }

    public void setmScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    public void setmScaleTimes(int scaleTimes) {
        maxScaleTimes = scaleTimes;
    }

    /**
     * Persists both scroll positions alongside the ScrollView's own saved state.
     */
    static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };

        int lastScrollY;
        int currentScrollY;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Values are read in the same order writeToParcel writes them.
            lastScrollY = in.readInt();
            currentScrollY = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastScrollY);
            out.writeInt(currentScrollY);
        }

    }

}
