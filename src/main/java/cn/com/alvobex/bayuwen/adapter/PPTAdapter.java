/*
 * Pages through PPT views with FragmentStatePagerAdapter, creating one FgLookPPT per entry of
 * titles via newInstance with that string; a null array gives zero pages.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.alvobex.bayuwen.fragment.FgLookPPT;

public class PPTAdapter extends FragmentStatePagerAdapter {
    public String[] titles;

    public PPTAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return FgLookPPT.newInstance(titles[position]);
    }
}
