package cn.com.alvobex.bayuwen.adapter;

import android.view.View;

import java.util.List;

import cn.com.alvobex.bayuwen.guide.GuidePageAdapter;

/**
 * The season course screen's name for the pager over a list of ready views: one page per view.
 */
public class ViewPagerAdapter extends GuidePageAdapter {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
