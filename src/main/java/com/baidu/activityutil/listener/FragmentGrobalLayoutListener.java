/*
 * On each global layout, collects the visible fragments whose view sits directly in the parent
 * view identified by parentHash. When that set differs from the one seen on the previous layout,
 * it asks PageMonitor to check for a page change. Fragments are identified by the string of their
 * hashCode, and lastFragmentIds carries the set from one layout to the next.
 */
package com.baidu.activityutil.listener;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import autotrack.core.page.monitor.PageMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：     Fragment页面变化监听
 */
public class FragmentGrobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    //fragment管理器，可用于获取当前Fragment可见性
    public FragmentManager fragmentManager;
    //记录上次加载的fragment
    private ArrayList<String> lastFragmentIds = new ArrayList<>();
    //parent的hashcode
    private String parentHash;

    /**
     * Leaves fragmentManager and parentHash null; until the public fragmentManager is set,
     * onGlobalLayout returns at once.
     */
    public FragmentGrobalLayoutListener() {
    }

    public FragmentGrobalLayoutListener(FragmentManager fragmentManager, String parentHash) {
        this.fragmentManager = fragmentManager;
        this.parentHash = parentHash;
    }

    /**
     * 对比两次layout holder
     */
    private boolean isListChanged(ArrayList<String> lastFragmentIds, ArrayList<String> currentFragmentIds) {
        // Order is ignored: [a,b] against [b,a] is unchanged, [a,b] against [b,c] is changed
        // because a is missing, and two empty lists are unchanged.
        boolean isChanged;
        if (lastFragmentIds.size() != currentFragmentIds.size()) {
            isChanged = true;
        } else {
            if (lastFragmentIds.isEmpty() || currentFragmentIds.isEmpty()) {
                isChanged =  false;
            } else {
                isChanged =  false;
                for (int i = 0; i < lastFragmentIds.size(); i++) {
                    if (!currentFragmentIds.contains(lastFragmentIds.get(i))) {
                        isChanged =  true;
                        break;
                    }
                }
            }
        }

        return isChanged;
    }

    /**
     * 获取当前显示的Fragment
     */
    public ArrayList<String> getVisibleFragmentIds(String parentViewHashCode) {
        if(fragmentManager == null) {
            return null;
        }

        ArrayList<String> fragmentIds = new ArrayList<>();

        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment      = fragments.get(i);

            // A fragment counts as visible only if it has an attached view, the hashCode string of
            // that view's direct parent equals parentViewHashCode, and its user-visible hint is
            // true.
            if(fragment != null
                    && fragment.getView() != null
                    && fragment.getView().getParent() != null
                    //判断Fragment的parent view是否与当前layout一致
                    && String.valueOf(fragment.getView().getParent().hashCode()).equals(parentViewHashCode)
                    //判断fragment是否可见
                    && fragment.getUserVisibleHint()) {
                fragmentIds.add(String.valueOf(fragment.hashCode()));
            }
        }

        return fragmentIds;
    }

    /**
     * 响应 layout 变化
     */
    @Override
    public void onGlobalLayout() {
        ArrayList<String> currentFragmentIds = getVisibleFragmentIds(parentHash);
        if (currentFragmentIds == null) {
            return;
        }

        if (isListChanged(lastFragmentIds, currentFragmentIds)) {
            PageMonitor.getInstance().checkPageChange(false, parentHash, false, fragmentManager);
        }

        // Saved after the comparison, so the first layout with any visible fragment counts as a
        // change against the initial empty list.
        lastFragmentIds = currentFragmentIds;
    }
}
