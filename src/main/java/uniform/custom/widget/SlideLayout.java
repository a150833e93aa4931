/*
 * Wraps an Activity's content so a rightward swipe closes it. attachToDecor moves the decor view's
 * first child into this layout and puts the layout in the decor. The constructor tints the decor
 * background semi-transparent so that area shows as the content slides. Horizontal rightward drags
 * past the touch slop are intercepted, and onTouchEvent then scrolls the content with the finger,
 * clamped between 0 and -width. On release the Scroller either springs back or slides further and
 * finishes the Activity with the slide_out animation, with computeScroll driving each frame.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import uniform.custom.R;

public class SlideLayout extends FrameLayout {

    private static final int MAX_DURATION = 300;

    /**
     * Release threshold as a fraction of width, e.g. width 1080 gives 270 px.
     */
    private float closeRatio = 0.25f;
    private Scroller scroller;

    private float width;
    private float lastX;
    private float currentX;
    private float currentY;

    private boolean finishOnRelease;
    /**
     * Gates computeScroll so the Scroller is stepped only after a release starts it.
     */
    private boolean scrolling;

    private float downX;
    private float downY;
    private int touchSlop;

    private Activity activity;
    private ViewGroup decorView;
    private View contentView;


    public SlideLayout(Context context) {
        super(context);
        // Requires an Activity because the layout finishes it and reads its window.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be a activity");
        }
        this.activity = (Activity) context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        String color = "#59000000";
        activity.getWindow()
                .getDecorView()
                .setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Must be called after the activity has its content, since the decor's first child is what
     * gets moved into this layout.
     */
    public void attachToDecor() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decorView.getChildAt(0);
        decorView.removeView(contentView);
        this.addView(contentView);
        setBackgroundColor(Color.TRANSPARENT);
        decorView.addView(this);
    }

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        } else {
            // finishOnRelease is never reset, so once set the next Scroller completion always
            // finishes the Activity.
            if (finishOnRelease) {
                activity.finish();
                activity.overridePendingTransition(0, R.anim.slide_out);
            } else {
                scrolling = false;
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // lastX is seeded here so the first move handled by onTouchEvent measures dx from
                // the interception point instead of jumping.
                currentX = lastX = ev.getX();
                currentY = ev.getY();
                float deltaX = currentX - downX;
                float deltaY = currentY - downY;
                // Intercepts only a mostly horizontal drag to the right that exceeds the touch
                // slop; left or vertical drags stay with the children.
                if (Math.abs(deltaX) > Math.abs(deltaY) && deltaX > 0 && deltaX > touchSlop) {
                    return true;
                }
            // A move that is not intercepted falls through to this case and returns false.
            case MotionEvent.ACTION_UP:
                return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = this.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A new touch stops any running spring-back or close animation so the finger takes over.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.currentX = event.getX();
                currentY = event.getY();
                int dx = (int) (currentX - lastX);
                // Negative scrollX means the content is shifted right. A move that would push it
                // left of the origin is clamped, e.g. scrollX -100 with dx -150 gives 50, so
                // scrollTo(0, 0).
                if (getScrollX() + (-dx) > 0) {
                    scrollTo(0, 0);
                } else {
                    // Lower clamp: the content can move right by at most one full width.
                    if (getScrollX() + (-dx) < -width) {
                        scrollTo((int) (-width), 0);
                    } else {
                        scrollBy(-dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                scrolling = true;
                // Example with width 1080: scrollX -200 is under 270, so it scrolls by +200 back
                // to 0.
                if (Math.abs(getScrollX()) < width * closeRatio) {
                    scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, MAX_DURATION);
                    invalidate();
                } else {
                    finishOnRelease = true;
                    // Example: width 1080 and scrollX -400 give width1 530, so the scroll ends at
                    // -930 and leaves 150 px of content visible when finish runs.
                    float width1 = width + getScrollX() - 150;
                    scroller.startScroll(getScrollX(), 0, -(int) width1, 0, MAX_DURATION);
                    invalidate();
                }
        }
        // Updated on every event so each move's dx is relative to the previous event.
        lastX = event.getX();
        return true;
    }


}
