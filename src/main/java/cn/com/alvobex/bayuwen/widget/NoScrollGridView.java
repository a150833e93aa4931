/*
 * Passes the width spec through and replaces the height spec with AT_MOST 536870911
 * (Integer.MAX_VALUE >> 2), so the superclass measures against a practically unlimited height.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollGridView extends cn.com.alvobex.old.widget.NoScrollGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
