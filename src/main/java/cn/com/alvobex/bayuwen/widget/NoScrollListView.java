/*
 * Measures the superclass with the given width and an AT_MOST height of 536870911
 * (Integer.MAX_VALUE >> 2), ignoring the parent's height limit; the shift keeps the size inside
 * the 30 bits MeasureSpec leaves below its two mode bits.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollListView extends cn.com.alvobex.old.widget.NoScrollListView {
    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
