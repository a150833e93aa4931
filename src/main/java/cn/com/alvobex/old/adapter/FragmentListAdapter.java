/*
 * Feeds a view pager from a list of fragments that the caller supplies, so the page count and each
 * page come directly from that list.
 */
package cn.com.alvobex.old.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    ArrayList<Fragment> mFragments;

    public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // Stores the caller's list reference, not a copy, and getItem expects a position inside
        // that list.
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
