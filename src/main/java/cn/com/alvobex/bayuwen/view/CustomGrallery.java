/*
 * A Gallery that reports single taps as item positions through its own OnItemTapListener.
 * onSingleTapUp reads, by reflection, the position the Gallery stored when the touch went down and
 * passes it to the listener, which comes from a constructor or from setOnItemClickListener.
 */
package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.lang.reflect.Field;

public class CustomGrallery extends Gallery {

    public OnItemTapListener onItemTapListener;

    public CustomGrallery(Context context) {
        super(context);
    }

    public CustomGrallery(Context context, OnItemTapListener onItemTapListener) {
        super(context);
        this.onItemTapListener = onItemTapListener;
    }

    public CustomGrallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGrallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does not call super, so Gallery's own tap handling is skipped, and it returns false in every
     * case.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        Field field;
        try {
            // Gallery keeps the touched item's position in a private field
            field = CustomGrallery.class.getSuperclass().getDeclaredField(
                    "mDownTouchPosition");
            // Needed to read a field that is private to Gallery.
            field.setAccessible(true);
            int touchPosition = field.getInt(this);
            // Nothing is reported without a listener or for a negative position.
            if ((onItemTapListener != null) && (touchPosition >= 0))
                onItemTapListener.onItemTap(touchPosition);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Overloads, rather than overrides, AdapterView's setOnItemClickListener, since the parameter
     * type differs.
     */
    public void setOnItemClickListener(OnItemTapListener onItemTapListener) {
        this.onItemTapListener = onItemTapListener;
    }

    public interface OnItemTapListener {
        void onItemTap(int position);
    }

    @Override
    public void setOnItemSelectedListener(@Nullable AdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
    }


}
