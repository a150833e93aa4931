/*
 * Touch layer that reports a tap in its central band to a listener. A point counts only if it lies
 * strictly inside the width and within the middle half of the height. A down there is consumed, so
 * the rest of the gesture comes to this view. Move events are not consumed, and a later action
 * such as the up fires onOperate when it lands in the band.
 */
package service.tsui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ThrowScreenCoverLayout extends FrameLayout {

    private float pointX;
    private float pointY;
    private boolean isMoving;
    private OnCoverEventListener coverEventListener;

    public ThrowScreenCoverLayout(Context context) {
        this(context, null);
    }

    public ThrowScreenCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThrowScreenCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pointX = event.getX();
        pointY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                // Band test: for a height of 400, y must lie strictly between 100 and 300, and x
                // only needs to be strictly inside the width. Returning false for a down elsewhere
                // lets the touch pass to views below.
                if (Math.abs(pointX - this.getWidth() / 2) < this.getWidth() / 2 && Math.abs(pointY - this.getHeight() / 2) < this.getHeight() / 4) {
                    return true;
                }

                return false;
            case MotionEvent.ACTION_MOVE:
                return false;
        }

        // Up, cancel and other actions land here; while isMoving is false, the listener fires only
        // if the final point is still inside the band, and the event is reported as handled.
        if (!isMoving) {
            if (Math.abs(pointX - this.getWidth() / 2) < this.getWidth() / 2 && Math.abs(pointY - this.getHeight() / 2) < this.getHeight() / 4) {
                if (coverEventListener != null) {
                    coverEventListener.onOperate();
                }
            }
            return true;
        }
        return false;
    }

    public void setCoverEventListener(OnCoverEventListener coverEventListener) {
        this.coverEventListener = coverEventListener;
    }

    public interface OnCoverEventListener {
        void onOperate();
    }
}
