/*
 * A read-only pairing of a View with its ClipShape; the private constructor allows creation only
 * within this class.
 */
package cn.com.alvobex.old.h.view;

import android.view.View;

import cn.com.alvobex.old.h.shape.ClipShape;

public class ShapedView {
    private View view;
    private ClipShape shape;

    private ShapedView() {
    }

    public View getView() {
        return view;
    }

    public ClipShape getShape() {
        return shape;
    }
}
