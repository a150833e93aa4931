/*
 * A swipe-to-close container for an Activity. It takes over a rightward horizontal drag from its
 * children and shifts the content by a negative scrollX that follows the finger. On release it
 * either springs back to zero or, past a quarter of its width, slides on and finishes the
 * activity. Drag positions are shared between onInterceptTouchEvent and onTouchEvent. The settling
 * and shouldClose flags hand the release decision on to computeScroll, which runs the Scroller
 * frame by frame.
 */
package com.alvobex.payment.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alvobex.payment.R;

public class SlideLayout extends FrameLayout {
    private int touchSlop;
    /**
     * This is the fraction of the width that decides close or spring back. With a width of 1080
     * the threshold is 270 px.
     */
    private float dismissRatio = 0.25f;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    private float lastX;
    private float viewWidth;
    private Scroller scroller;
    private Activity activity;
    private boolean settling;
    private boolean shouldClose;
    public SlideLayout(Context context) {
        super(context);
        // An Activity is required because closing calls finish on it and the constructor colours
        // its window.
        if(!(context instanceof Activity)) {
            throw new RuntimeException("context must be a activity");
        }
        activity = (Activity)context;
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Sets the window's decor background to this translucent ARGB colour, which shows behind
        // the content as it slides away.
        activity.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#59000000"));
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw, so this flag keeps it idle until a release has started
        // a settle.
        if(!settling) {
            return;
        }
        // While the Scroller is still moving, apply its current x and invalidate so the next frame
        // calls this again.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else if(shouldClose) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.slide_out);
        } else {
            settling = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point but returns false, so children still receive the down
                // event and can handle taps.
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                currentX = ev.getX();
                // Setting lastX here makes the first move in onTouchEvent measure from this point,
                // so the content does not jump by the slop distance.
                lastX = currentX;
                currentY = ev.getY();
                float dx = currentX - downX;
                float dy = currentY - downY;
                // Intercepts only a drag that is more horizontal than vertical, rightward and past
                // the slop. With a slop of 24, dx 30 and dy 10 are intercepted, while a leftward
                // dx of -30 never is.
                if(Math.abs(dx) > Math.abs(dy) && dx > 0) {
                    if(dx > touchSlop) {
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is cached on every layout because both the drag clamp and the close threshold
        // depend on it.
        viewWidth = getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch during a settle stops the Scroller, so the finger takes over from the
        // current offset.
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                // The delta is negated because a negative scrollX shifts the content right. A
                // finger moving 10 px right gives a deltaX of -10.
                int deltaX = -(int) (currentX - lastX);
                // Clamps scrollX to the range from -viewWidth to 0. With a width of 1080, a
                // scrollX of -1075 and a deltaX of -10, the sum is -1085, so the position is
                // pinned at -1080.
                if(getScrollX() + deltaX > 0) {
                    scrollTo(0, 0);
                }
                else if(getScrollX() + deltaX < -viewWidth) {
                    scrollTo((int) -viewWidth, 0);
                } else {
                    scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                settling = true;
                // With a width of 1080 and a scrollX of -200, 200 < 270, so the content springs
                // back to 0 over 300 ms.
                if(Math.abs(getScrollX()) < viewWidth * dismissRatio) {
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                    invalidate();
                } else {
                    shouldClose = true;
                    // The close scroll ends at -(viewWidth - 150). With a width of 1080 and a
                    // scrollX of -300, dx is -630 and the end point is -930.
                    scroller.startScroll(getScrollX(), 0, -(int) (viewWidth + getScrollX() - 150), 0, 300);
                    invalidate();
                }
                break;
        }
        // lastX is updated on every event, so each move applies only the distance since the
        // previous event.
        lastX = event.getX();
        // Returns true to consume every event of a gesture once it reaches this view.
        return true;
    }
}
