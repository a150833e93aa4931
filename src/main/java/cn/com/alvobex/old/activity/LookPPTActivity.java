/*
 * Shows course slides as swipeable pages. initData takes the string array passed in the launching
 * Intent under "urls", hands it to a CoursePagerAdapter on the ViewPager, and binds the
 * PageIndicatorView to that pager. initData relies on initViews having already found both views.
 */
package cn.com.alvobex.old.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CoursePagerAdapter;
import cn.com.alvobex.old.base.BasicActivityWithTitle;

import com.rd.PageIndicatorView;

/**
 * 说明:  查看ppt
 */
public class LookPPTActivity extends BasicActivityWithTitle {

    private ViewPager mViewPager;
    private PageIndicatorView pagerIndicator;

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.viewPager);
        pagerIndicator = findViewById(R.id.pager_indicator);
        setTitleText("课程PPT");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_look_ppt;
    }

    @Override
    protected void initData() {
        CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), getIntent().getStringArrayExtra("urls"));
        mViewPager.setAdapter(pagerAdapter);
        // The indicator is bound after the adapter is set, so it attaches to a pager that already
        // has its pages.
        pagerIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackClick() {
        // The title bar's back button simply closes this screen.
        finish();
    }
}
