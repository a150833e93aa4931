/*
 * Passes the four spacings straight to SpacesItemDecoration in left, right, top, bottom order and
 * adds nothing else.
 */
package cn.com.alvobex.old.widget.decoration;

import cn.com.alvobex.bayuwen.widget.decoration.SpacesItemDecoration;

/**
 * The old screens' name for SpacesItemDecoration.
 */
public class SpaceItemDecoration extends SpacesItemDecoration {

    public SpaceItemDecoration(int left, int right, int top, int bottom) {
        super(left, right, top, bottom);
    }
}
