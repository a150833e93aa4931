/*
 * Pages a caller-supplied list of ready-made views, adding a view to the ViewPager container when
 * its page is created and removing it when destroyed.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XuankeSubjectViewPager extends PagerAdapter {
    public List<View> views = new ArrayList<>();

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach the pager.
     */
    public void setViews(List<View> list) {
        if (views.size() > 0) {
            views.clear();
        }
        views.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
