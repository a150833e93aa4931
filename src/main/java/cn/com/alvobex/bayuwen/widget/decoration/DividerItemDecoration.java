/*
 * Reserves a gap of size pixels after each item, below it for vertical lists and to its right
 * otherwise, and paints that gap in the given colour.
 */
package cn.com.alvobex.bayuwen.widget.decoration;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and thickness between the rows (orientation 1, vertical) or the
 * columns (0, horizontal) of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int orientation;

    /**
     * Colour and thickness are read once from resources; orientation equal to
     * LinearLayout.VERTICAL (1) means rows, any other value columns.
     */
    public DividerItemDecoration(Resources resources, int colorRes, int sizeRes, int orientation) {
        paint.setColor(resources.getColor(colorRes));
        size = resources.getDimensionPixelSize(sizeRes);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last included, gets the gap.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are painted; onDraw runs before the items draw, so the
        // bars sit under them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayout.VERTICAL) {
                // The horizontal bar spans the list's width inside its side padding, from the
                // item's bottom down size pixels.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
