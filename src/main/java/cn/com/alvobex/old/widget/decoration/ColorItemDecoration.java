/*
 * Passes the color and size resources and the orientation straight to DividerItemDecoration and
 * adds no behaviour of its own.
 */
package cn.com.alvobex.old.widget.decoration;

import android.content.res.Resources;

import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

/**
 * The old screens' name for DividerItemDecoration.
 */
public class ColorItemDecoration extends DividerItemDecoration {

    public ColorItemDecoration(Resources resources, int colorRes, int sizeRes, int orientation) {
        super(resources, colorRes, sizeRes, orientation);
    }
}
