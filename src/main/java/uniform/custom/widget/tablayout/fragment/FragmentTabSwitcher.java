/*
 * Adds every given fragment to one container in a hidden state, then shows the fragment at index
 * 0. After that, selectTab shows one fragment by index and hides all the others, so every fragment
 * stays added while tabs change.
 */
package uniform.custom.widget.tablayout.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 实例化多个Fragment,并在需要时控制哪个显示出来
 */
public class FragmentTabSwitcher {
    private FragmentManager fragmentManager;
    private int containerId;
    private ArrayList<Fragment> fragments;

    public FragmentTabSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        attachFragments();
    }

    /**
     * Each fragment is added and hidden in its own transaction before selectTab(0) runs. An empty
     * list adds nothing and shows nothing.
     */
    private void attachFragments() {
        for (Fragment fragment : fragments) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, fragment);
            transaction.hide(fragment);
            transaction.commit();
        }
        selectTab(0);
    }

    /**
     * A position that matches no index, such as -1, hides every fragment.
     */
    public void selectTab(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == position) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
    }
}
