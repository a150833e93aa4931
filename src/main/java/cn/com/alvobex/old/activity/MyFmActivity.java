/*
 * Hosts two fragments, FmFragment and MyFmFragment, in one container and switches between them
 * from a pair of tab views. initData finds the tabs, creates both fragments and commits them with
 * the second one hidden. After that, switchTab hides the current fragment, adds the target if
 * needed, shows it and moves the selected state from one tab to the other. The fragments and
 * tabViews arrays share indexes, so 0 and 1 each pair a tab with its fragment.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.fragment.FmFragment;
import cn.com.alvobex.old.fragment.MyFmFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/old/myFM")
public class MyFmActivity extends BaseActivity {

    private FmFragment homeFragment;
    private MyFmFragment myFragment;

    private LinearLayout[] tabViews;

    /**
     * Same order as tabViews; currentTab indexes both arrays.
     */
    private Fragment[] fragments;
    private int currentTab;

    private void initTabs() {
        tabViews = new LinearLayout[2];
        tabViews[0] = (LinearLayout) findViewById(R.id.tab_fm_home);
        tabViews[1] = (LinearLayout) findViewById(R.id.tab_my);
    }

    private void switchTab(int index) {
        // Picking the current tab again skips the transaction but still re-applies the selected
        // state.
        if (currentTab != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTab]);

            // Adding only when not yet added keeps a fragment from being attached to the container
            // twice.
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.main_container, fragments[index]);
            }
            transaction.show(fragments[index]);
            transaction.commitAllowingStateLoss();
        }
        tabViews[currentTab].setSelected(false);
        tabViews[index].setSelected(true);
        currentTab = index;
    }

    private void showInitialFragment() {
        currentTab = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace clears whatever the container held before homeFragment goes in; myFragment is
        // then added hidden, so both fragments exist from the start.
        transaction.replace(R.id.main_container, homeFragment);
        transaction.add(R.id.main_container, myFragment);

        transaction.hide(myFragment);
        transaction.commit();

        tabViews[currentTab].setSelected(true);
    }


    @Override
    public void initData() {

        initTabs();

        homeFragment = FmFragment.newInstance("");
        myFragment = MyFmFragment.newInstance("");

        fragments = new Fragment[]{homeFragment, myFragment};
        showInitialFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fm);
        context = this;

        initData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onTabViewClick(View view) {
        int viewID = view.getId();
        int index = 0;
        // Any id other than tab_my, including one that matches neither branch, leaves index at 0.
        if (viewID == R.id.tab_shop_home) {
            index = 0;
        } else if (viewID == R.id.tab_my) {
            // 我的Tab
            index = 1;
        }
        switchTab(index);
    }

}
