/*
 * Shows a comments screen with two tabs: a ViewPager holds two ShopCommentsFragment pages, and two
 * text tabs stay in step with it. Tab clicks set currentTab and move the pager, swipes update
 * currentTab through the page listener, and both paths call highlightTab. The count passed to
 * start() arrives as an intent extra and is added to the first tab's label. From onStart until
 * onDestroy the activity is registered on the default EventBus, and a CommentsRefreshEvent resets
 * and reloads every page.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.FragmentListAdapter;
import cn.com.alvobex.old.event.CommentsRefreshEvent;
import cn.com.alvobex.old.fragment.ShopCommentsFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCommentsCenterActivity extends BaseActivity {
    public TextView tab2TextView;
    public TextView tab1TextView;
    private ViewPager viewPager;
    private ImageView backButton;
    private TextView titleText;
    String titleString = "评价中心";

    private FragmentListAdapter commentsAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int currentTab = 0;

    /**
     * Gives the target tab the bordered background and gold text and the other tab the plain
     * background and gray text; a target other than 0 or 1 changes nothing.
     */
    private void highlightTab(int target) {
        if (target == 0) {
            tab1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_border));
            tab2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_no_border));

            tab1TextView.setTextColor(ContextCompat.getColor(this, R.color.gold));
            tab2TextView.setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
        }

        if (target == 1) {
            tab2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_border));
            tab1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_tv_bottom_no_border));

            tab2TextView.setTextColor(ContextCompat.getColor(this, R.color.gold));
            tab1TextView.setTextColor(ContextCompat.getColor(this, R.color.gray_dark));
        }
    }
    int unevaluatedNum;
    /**
     * Must run after onCreate has found viewPager, because it sets the adapter and listener on it.
     */
    private void setupViews() {
        tab1TextView = findViewById(R.id.tab1);
        tab2TextView = findViewById(R.id.tab2);
        tab2TextView.setOnClickListener(this);
        tab1TextView.setOnClickListener(this);

        Intent intent = getIntent();
        unevaluatedNum = intent.getIntExtra("unevaluatedNum", 0);
        String tab1Title = "待评价";
        // With an extra of 3 the label becomes the base text plus "（3）"; a missing extra defaults
        // to 0 and leaves the base text alone.
        if (unevaluatedNum > 0) tab1Title += "（" + unevaluatedNum + "）";
        tab1TextView.setText(tab1Title);
        //初始化Fragment数据和adapter
        fragments.clear();
        // List position matches the tab number, so page 0 pairs with tab1 and page 1 with tab2 in
        // highlightTab, onClick and the refresh loop.
        for (int i = 0; i < 2; i++) {
            ShopCommentsFragment evaluationCenterFragment = ShopCommentsFragment.newInstance(i);
            fragments.add(evaluationCenterFragment);
        }

        commentsAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(commentsAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentTab in sync here lets swipes and tab clicks share one value.
                ShopCommentsCenterActivity.this.currentTab = position;
                highlightTab(currentTab);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // currentTab is still 0 on first setup, so the pager opens on the first page with the
        // first tab highlighted.
        viewPager.setCurrentItem(currentTab);
        highlightTab(currentTab);


    }

    public static void start(Context context, int unevaluatedNum) {
        Intent intent = new Intent(context, ShopCommentsCenterActivity.class);
        intent.putExtra("unevaluatedNum", unevaluatedNum);
        context.startActivity(intent);
    }


    /**
     * The activity is the click listener for both tabs; an unknown view id leaves currentTab as it
     * was and just re-applies the same tab and page.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tab1) {
            currentTab = 0;
        } else if (viewId == R.id.tab2) {
            currentTab = 1;
        }
        highlightTab(currentTab);
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comments_center);
        viewPager = findViewById(R.id.vp);
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.title_name);
        titleText.setText(titleString);
        setupViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps the activity subscribed while stopped, so events that
        // arrive while it is in the background still refresh the pages.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again after a stop while registration is still active, so the
        // isRegistered check stops a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    /**
     * Runs on the main thread because it touches the fragments' views. The cast depends on
     * setupViews filling the list only with ShopCommentsFragment. Each page goes back to page 1
     * with its data emptied before reloading, so the new results start the list and are not
     * appended to the old ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CommentsRefreshEvent event) {
      for (int i = 0; i < fragments.size(); i++) {
        ShopCommentsFragment shopCommentsFragment = (ShopCommentsFragment) fragments.get(i);
        shopCommentsFragment.page = 1;
        shopCommentsFragment.setData(new ArrayList<>());
        shopCommentsFragment.refreshLayout.autoRefresh();
        shopCommentsFragment.loadComments();
      }
    }

  @Override
  protected void initData() {

  }
}
