/*
 * Overrides measurement so the superclass receives the incoming width spec unchanged and an
 * AT_MOST height of Integer.MAX_VALUE >> 2 (536870911), a bound no layout reaches, instead of the
 * height its parent offered.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MostGridView extends cn.com.alvobex.old.widget.MostGridView {

    public MostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MostGridView(Context context) {
        super(context);
    }

    public MostGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
