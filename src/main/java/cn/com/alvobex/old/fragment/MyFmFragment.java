/*
 * Hosts three child fragments (listening history, purchased FM courses, favorites) in a ViewPager
 * with a TabLayout. initViews finds the pager and tab views. initData then calls setupTabs, which
 * builds the pages, links the tabs to the pager, sets their titles and logs a statistics event
 * when a tab is selected. setupTabs depends on the views from initViews.
 */
package cn.com.alvobex.old.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.FragmentListPagerAdapter;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.util.StatisticsTracker;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFmFragment extends BasicFragment{
	ViewPager viewPager;
	List<Fragment> fragments;
	FragmentManager fragmentManager;
	FragmentListPagerAdapter adapter;
	private TabLayout tabLayout;

	private void setupTabs() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new FmHistoryFragment());
		fragments.add(new MyFmCourseFragment());
		fragments.add(new MyFavoritesFragment());
		// The child fragment manager ties the three pages to this fragment's lifecycle.
		fragmentManager = this.getChildFragmentManager();


        // The cast holds because fragments was created as an ArrayList just above.
        adapter = new FragmentListPagerAdapter(fragmentManager, (ArrayList<Fragment>) fragments);
		viewPager.setAdapter(adapter);
		// Creates one tab per adapter page, so tabs 0 to 2 exist only after this call. The titles
		// set next replace whatever the adapter supplied.
		tabLayout.setupWithViewPager(viewPager);

		tabLayout.getTabAt(0).setText("收听历史");
		tabLayout.getTabAt(1).setText("我的课程");
		tabLayout.getTabAt(2).setText("我的收藏");

		// The listener is added after the tabs are created, so the initial selection is not
		// reported. Only later changes of tab are tracked.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Position 0 logs listening history, 1 logs course and 2 logs collection, matching
				// the order the fragments were added.
				int position = tab.getPosition();
				switch (position){
					case 0:
						StatisticsTracker.trackMyFmListenHistory(getContext());
						break;
					case 1:
						StatisticsTracker.trackMyFmCourse(getContext());
						break;
					case 2:
						StatisticsTracker.trackMyFmCollection(getContext());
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

	public static MyFmFragment newInstance(String name) {
		MyFmFragment fragment = new MyFmFragment();
		return fragment;
	}


	@Override
	public void initData() {

		setupTabs();

	}

	@Override
	public void initViews() {
		viewPager = rootView.findViewById(R.id.viewpager);
		tabLayout = rootView.findViewById(R.id.tab_title);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myfm_mine, container, false);
	}



	@Override
	public void initEvents() {

	}




}
