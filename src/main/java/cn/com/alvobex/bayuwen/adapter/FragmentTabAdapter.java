package cn.com.alvobex.bayuwen.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import cn.com.alvobex.old.adapter.FragmentListAdapter;

/**
 * The tab screens' name for the list-backed fragment pager: one page per fragment, in list order.
 */
public class FragmentTabAdapter extends FragmentListAdapter {

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
