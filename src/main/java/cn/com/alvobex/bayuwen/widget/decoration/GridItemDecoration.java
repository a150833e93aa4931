/*
 * Gives every grid cell the same margin on all four sides, so two neighbouring cells end up 2 ×
 * space apart while the outer cells sit space from the edge.
 */
package cn.com.alvobex.bayuwen.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (5dp) around the cells of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(Context context) {
        // Converts 5dp to pixels and rounds: at density 3.0 this is 15px, at density 1.5 it is
        // round(7.5) = 8px.
        space = Math.round(5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
