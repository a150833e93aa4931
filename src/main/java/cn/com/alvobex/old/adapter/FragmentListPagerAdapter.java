/*
 * Pages through a given list of Fragments in list order, with one page per list entry.
 */
package cn.com.alvobex.old.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 按列表顺序提供 Fragment 的分页适配器
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept by reference, so the caller's later changes to the list change what getCount and
	 * getItem return.
	 */
	ArrayList<Fragment> fragments;
	
	public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
