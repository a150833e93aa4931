/*
 * Serves a ready-made list of views to a ViewPager. Each page's view is added to the container
 * when requested, is used as its own page key, and is removed when the pager drops it.
 */
package cn.com.alvobex.bayuwen.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuidePageAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public GuidePageAdapter(List<View> views) {
        super();
        // Keeps the caller's list itself, so the views passed in are the ones shown; a null list
        // gives a count of zero.
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
