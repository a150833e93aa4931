/*
 * Hosts the two lists of the review center, "待评价" and the reviewed list, in a ViewPager with two
 * text tabs. A tab click and a swipe both end in updateTabStyles, so the highlighted tab follows
 * the current page. The pending count from the launching intent only changes the first tab's
 * label. A RefreshCommentsEvent received over EventBus, registered in onStart, resets both lists
 * and reloads them.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.FragmentTabAdapter;
import cn.com.alvobex.bayuwen.fragment.ShopCommentCenterListFragment;

import cn.com.alvobex.bayuwen.event.EventMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ShopCommentsCenterActivity extends BaseActivity {


    public String title = "评价中心";
    public TextView titleView;
    public ImageView backButton;
    public ViewPager viewPager;
    public FragmentTabAdapter tabAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public TextView unevaluatedTab;
    public TextView evaluatedTab;
    /**
     * 0 selects tab1 and the first fragment, 1 selects tab2 and the second; the same index is used
     * for the pager position.
     */
    private int selectedTab = 0;
    public int unevaluatedNum;

    /**
     * The count passed here is only used for the first tab's label.
     */
    public static void start(Context context, int unevaluatedNum) {
        Intent intent = new Intent(context, ShopCommentsCenterActivity.class);
        intent.putExtra("unevaluatedNum", unevaluatedNum);
        context.startActivity(intent);
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comments_center);
        viewPager = findViewById(R.id.vp);
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.title_name);
        titleView.setText(title);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two tabs leave selectedTab as it was, so the current
        // style and page are just reapplied.
        switch (v.getId()) {
            case R.id.tab1:
                selectedTab = 0;
                break;
            case R.id.tab2:
                selectedTab = 1;
                break;
        }
        updateTabStyles(selectedTab);
        viewPager.setCurrentItem(selectedTab);
    }

    private void initViews() {
        unevaluatedTab = findViewById(R.id.tab1);
        evaluatedTab = findViewById(R.id.tab2);
        evaluatedTab.setOnClickListener(this);
        unevaluatedTab.setOnClickListener(this);
        Intent intent = getIntent();
        unevaluatedNum = intent.getIntExtra("unevaluatedNum", 0);
        // Example: a count of 3 gives "待评价（3）"; 0, a missing extra or a negative value gives the
        // bare label.
        String unEvaluatedText = unevaluatedNum > 0 ? "待评价（" + unevaluatedNum + "）" : "待评价";
        unevaluatedTab.setText(unEvaluatedText);
        fragments.clear();
        // Fragment i is created with newInstance(i), so pager position i shows the list for tab i;
        // clearing first keeps exactly two fragments.
        for (int i = 0; i < 2; i++) {
            ShopCommentCenterListFragment instance = ShopCommentCenterListFragment.newInstance(i);
            fragments.add(instance);
        }
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                updateTabStyles(selectedTab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The styles are set directly here, so the first highlight does not depend on a
        // page-change callback.
        viewPager.setCurrentItem(selectedTab);
        updateTabStyles(selectedTab);
    }

    /**
     * Only the values 0 and 1 change anything; any other value leaves both tabs as they were.
     */
    private void updateTabStyles(int selectedTab) {
        if (selectedTab == 0) {
            unevaluatedTab.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_border));
            evaluatedTab.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_no_border));
            unevaluatedTab.setTextColor(ContextCompat.getColor(this, R.color.gold));
            evaluatedTab.setTextColor(ContextCompat.getColor(this, R.color.gray_dark));

        }
        if (selectedTab == 1) {
            evaluatedTab.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_border));
            unevaluatedTab.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_no_border));
            evaluatedTab.setTextColor(ContextCompat.getColor(this, R.color.gold));
            unevaluatedTab.setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Each list goes back to page 1 with its data cleared before loadData2 requests it again. The
     * cast holds because initViews only adds ShopCommentCenterListFragment instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.RefreshCommentsEvent event) {
        for (int i = 0; i < fragments.size(); i++) {
            ShopCommentCenterListFragment listFragment = (ShopCommentCenterListFragment) fragments.get(i);
            listFragment.page = 1;
            listFragment.setNewData(new ArrayList());
            listFragment.refreshLayout.d();
            listFragment.loadData2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart repeats on every return to the screen, so registration is guarded here, and
        // onDestroy checks before unregistering.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
