package uniform.custom.widget.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * A swipe row in a vertical list: with a wrap_content height it is as tall as its content, and its
 * menu slides open and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class TouchViewTest {

    @Test
    public void aWrapContentRowInAVerticalListIsAsTallAsItsContent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TouchView row = new TouchView(screen, null);
                row.addView(new View(screen), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
                row.addView(new View(screen), new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        assertEquals(120, list.getChildAt(1).getHeight());
        assertEquals(120, list.getChildAt(1).getTop());
        assertEquals(1080, list.getChildAt(1).getWidth());
    }

    @Test
    public void aRowClosedWhileItsOpenAnimationRunsGoesBackToItsPlace() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(screen);
        TouchView row = new TouchView(screen, null);
        row.addView(new View(screen), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        row.addView(new View(screen), new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
        list.addView(row);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 120);

        // A swipe of 150px to the left, past half the 200px menu, is let go: the row starts opening.
        long t = SystemClock.uptimeMillis();
        row.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 60, 0));
        row.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 60, 0));
        row.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 60, 0));
        // Another row is tapped at once, which closes this one before its animation has run.
        row.close();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        row.computeScroll();

        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aSideSwipeAfterAVerticalDragTheListTookOverSlidesTheMenu() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(screen);
        TouchView row = new TouchView(screen, null);
        row.addView(new View(screen), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        row.addView(new View(screen), new ViewGroup.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT));
        list.addView(row);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 1080, 120);

        // The row's clickable content holds the touch, so the row sees the gesture only here. A
        // vertical drag is taken over by the list, and the row gets cancel instead of up.
        long t = SystemClock.uptimeMillis();
        row.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 60, 0));
        row.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 260, 0));
        row.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 500, 260, 0));
        // The next gesture is a swipe of 150px to the left.
        row.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 60, 0));

        assertTrue(row.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 60, 0)));
        assertEquals(150, row.getScrollX());
    }
}
