/*
 * Serves a list of prebuilt page views to a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that same view as the page key. isViewFromObject matches keys by
 * identity, and destroyItem removes the view again. A null list counts as zero pages.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MyBootPageAdapter extends PagerAdapter {

    public List<View> pages = new ArrayList<>();

    /**
     * 构造方法
     */
    public MyBootPageAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

}
