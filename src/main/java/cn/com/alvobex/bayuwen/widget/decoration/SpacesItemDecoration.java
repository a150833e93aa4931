/*
 * Applies one fixed set of pixel margins to every item of a RecyclerView, each side set on its
 * own.
 */
package cn.com.alvobex.bayuwen.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around each item: left, right, top and bottom, in pixels.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int left, right, top, bottom;

    public SpacesItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, which is why the order here differs from the
        // constructor's left, right, top, bottom.
        outRect.set(left, top, right, bottom);
    }
}
