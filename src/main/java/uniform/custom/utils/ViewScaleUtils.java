package uniform.custom.utils;

import android.view.View;

/**
 * Shrinks a view that is laid out at its design size so that it fits a smaller screen: the view
 * keeps its size and is drawn scaled about its centre.
 */
public class ViewScaleUtils {

    public static void scaleView(float scale, View view) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void scale(float scale, View view) {
        scaleView(scale, view);
    }
}
