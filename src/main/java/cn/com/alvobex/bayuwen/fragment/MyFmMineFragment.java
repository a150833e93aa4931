/*
 * Hosts three tabs, labelled listening history, my courses and my favorites, in a ViewPager tied
 * to a TabLayout, and records a stat event when a tab is selected. initViews finds the pager and
 * the tab bar. initData calls initTabs, which needs those views: it builds the three child
 * fragments, hands them to a FragmentAdapter on the child fragment manager, binds the tabs and
 * sets their labels.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.FragmentAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;

import lib.app.base.core.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFmMineFragment extends BasicFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentAdapter adapter;
    public List<Fragment> fragments;
    /**
     * The child manager nests the page fragments under this fragment rather than under the
     * activity.
     */
    public FragmentManager childFragmentManager;

    public MyFmMineFragment() {

    }

    /**
     * param1 is ignored, and a plain instance with no arguments is returned.
     */
    public static MyFmMineFragment newInstance(String param1) {
        MyFmMineFragment fragment = new MyFmMineFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myfm_mine, container, false);
    }

    @Override
    public String getPageName() {
        return "我的";
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        initTabs();
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_title);
    }

    private void initTabs() {

        //创建 viewPager 集合
        fragments = new ArrayList<>();
        // The insertion order fixes the tab positions: 0 is history, 1 is FmMyCourseFragment and 2
        // is collect. The tab labels and the stat switch below both rely on this order.
        fragments.add(new FmHistoryFragment());
        fragments.add(new FmMyCourseFragment());
        fragments.add(new FmMyCollectFragment());

        //声明FragmentManager对象，parentFragment.getChildFragmentManager();
        childFragmentManager = getChildFragmentManager();
        //初始化FragmentAdapter
        adapter = new FragmentAdapter(childFragmentManager, ((ArrayList<Fragment>) fragments));

        // The adapter must be set before setupWithViewPager so that one tab is created per page.
        // With three pages this gives three tabs, which makes getTabAt(0) through getTabAt(2)
        // non-null.
        viewPager.setAdapter(adapter);
        // 绑定
        tabLayout.setupWithViewPager(viewPager);

        //创建TabLayout标签名称
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        // Setting the text after setup overrides any title that setupWithViewPager took from the
        // adapter.
        tab0.setText("收听历史");
        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        tab1.setText("我的课程");
        TabLayout.Tab tab2 = tabLayout.getTabAt(2);
        tab2.setText("我的收藏");
        //Tab点击监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The listener is added after the tabs are built, so the selection made during
                // setup is not recorded and only later selections send stats.
                switch (tab.getPosition()) {
                    case 0:
                        StatUtil.onHistoryTabSelected(getContext());
                        break;
                    case 1:
                        StatUtil.onMyCourseTabSelected(getContext());
                        break;
                    case 2:
                        StatUtil.onMyCollectTabSelected(getContext());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
