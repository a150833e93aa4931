/*
 * While any visible row is open, each touch event on the list closes that row and is consumed
 * instead of scrolling the list. Otherwise the list handles the touch as usual.
 */
package uniform.custom.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TouchRecyclerView extends RecyclerView {
    public TouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (getAdapter() instanceof TouchAdapter){
            TouchAdapter adapter = (TouchAdapter) getAdapter();
            // close clears the open flag at once, so the next event falls through to normal
            // handling.
            if (adapter.findOpenItemPosition() != -1){
                adapter.closeItem(adapter.findOpenItemPosition());
                return true;
            }
        }
        return super.onTouchEvent(e);
    }
}
