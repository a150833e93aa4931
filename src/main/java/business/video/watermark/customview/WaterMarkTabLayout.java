/*
 * Lays out children left to right in rows and starts a new row when a child would pass the
 * measured width. onMeasure works out one rectangle per child into childRects and sets the group's
 * size. onLayout then places each child at its stored rectangle, so a layout pass relies on an
 * earlier measure of the same children.
 */
package business.video.watermark.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkTabLayout extends ViewGroup {

    /**
     * One {left, top, right, bottom} array per child, in child order, with margins already taken
     * off.
     */
    private List<int[]> childRects;

    public WaterMarkTabLayout(Context context) {
        this(context, null);
    }

    public WaterMarkTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildRects();
    }

    private void initChildRects() {
        childRects = new ArrayList<>();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int[] rect = childRects.get(i);
            view.layout(rect[0], rect[1], rect[2], rect[3]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // rects from an earlier measure pass are stale
        childRects.clear();
        int childTop = 0;
        int childLeft = 0;
        int selfWidth = 0;
        int selfHeight = 0;
        int rowHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // Children must carry LinearLayout.LayoutParams, or this cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            int childHeight = view.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            int childWidth = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            // Here getMeasuredWidth() is first the size from super.onMeasure and later the size
            // set for the previous child. Example, exact width 300, children 120 wide and 40, 50,
            // 40 tall: the third child sees 240 + 120 > 300, starts at top 50, and the group ends
            // 90 tall.
            if (childWidth + childLeft > getMeasuredWidth()) {
                childTop += rowHeight;
                rowHeight = 0;
                childLeft = 0;
            }
            int[] rect = new int[4];

            rect[0] = childLeft + layoutParams.leftMargin;
            rect[1] = childTop + layoutParams.topMargin;
            childLeft += childWidth;
            rect[2] = childLeft - layoutParams.rightMargin;
            rowHeight = Math.max(rowHeight, childHeight);
            selfHeight = childTop + rowHeight;
            rect[3] = childTop + childHeight - layoutParams.bottomMargin;
            childRects.add(rect);
            if (childLeft > selfWidth) {
                selfWidth = childLeft;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                selfHeight = MeasureSpec.getSize(heightMeasureSpec);
            }
            // With no children this is never reached, and the size from super.onMeasure stands.
            setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(widthMeasureSpec) : selfWidth, selfHeight);
        }
    }
}
