/*
 * Feeds a ViewPager an effectively endless carousel of ImageViews by reporting Integer.MAX_VALUE
 * pages and mapping each position back onto the image list with a modulo.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ZgVpAdapter extends PagerAdapter {
    public List<ImageView> images;
    public Handler handler;

    public ZgVpAdapter(List<ImageView> images) {
        this.images = images;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // Any position is valid; with three images, positions 0, 3 and 6 all show the first image.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // images must be non-empty, or the modulo divides by zero and throws ArithmeticException.
        ImageView image = images.get(position % images.size());
        // A small list is reused across many positions, so an image may still sit in the
        // container; it is detached first because addView throws for a view that already has a
        // parent.
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        container.addView(image);
//将imageView返回
        return image;
    }


}
