/*
 * A rating bar that, on every touch event it receives, asks its parent to stop intercepting the
 * gesture, so a scrolling parent does not take over a horizontal drag meant to change the rating.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RatingbarInRecycleView extends AppCompatRatingBar {
    public Context context;

    public RatingbarInRecycleView(Context context) {
        super(context);
        this.context = context;
    }

    public RatingbarInRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public boolean dragging;
    public int startX = 0, startY = 0, currentX = 0, currentY = 0;
    public float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
