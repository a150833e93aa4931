/*
 * Pages through titles, creating a PptFragment for each title by position; a null array gives zero
 * pages. FragmentStatePagerAdapter may destroy off-screen fragments and recreate them through
 * getItem.
 */
package cn.com.alvobex.old.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.alvobex.old.fragment.PptFragment;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    public CoursePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return PptFragment.newInstance(titles[position]);
    }
}
