package cn.com.alvobex.bayuwen.adapter;

import android.view.View;

import java.util.List;

import cn.com.alvobex.bayuwen.guide.GuidePageAdapter;

/**
 * The detail and FM screens' name for the pager over a list of ready views: one page per view.
 */
public class MyViewPagerAdapter extends GuidePageAdapter {

    public MyViewPagerAdapter(List<View> views) {
        super(views);
    }
}
