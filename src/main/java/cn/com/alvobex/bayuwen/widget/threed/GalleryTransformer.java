/*
 * Styles ViewPager pages like a gallery, shrinking and fading pages as they move off centre and
 * pivoting them toward the centre.
 */
package cn.com.alvobex.bayuwen.widget.threed;

import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        // At position 0 the scale is 1 and at ±1 it is 0.5; alpha uses the same value.
        float scale = 1 - 0.5f * Math.abs(position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(scale);
        view.setPivotX(view.getWidth() * (1 - position - (position > 0 ? 1 : -1) * .75f) * 0.5f);
        view.setPivotY(view.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only pages within a quarter page of centre get elevation 1, which draws them above
            // their neighbours.
            view.setElevation(position > -0.25d && position < 0.25d ? 1 : 0);
        }
    }

}
