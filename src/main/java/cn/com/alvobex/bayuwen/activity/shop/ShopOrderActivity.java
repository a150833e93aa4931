/*
 * Shows the shop orders as five pages in a ViewPager, each paired with a radio button and an
 * underline view that serve as tab headers. onCreate reads the starting tab from the "initTabNum"
 * extra, builds the pages and selects that tab before any listener exists, then wires the
 * listeners. After that, tapping a radio calls showTab, which moves the pager and repaints the
 * headers. Swiping the pager checks the matching radio, which runs the same showTab path.
 * currentTab is the shared record of the selected page and must stay within 0 to 4 to match a
 * header.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.FragmentTabAdapter;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;

/**
 * 商品订单
 */

public class ShopOrderActivity extends BaseActivity {

    private ImageView backView;
    private TextView titleView;
    private TextView rightTitleView;
    private ImageView rightMoreView;
    private RadioButton tabRadio1, tabRadio2, tabRadio3, tabRadio4, tabRadio5;
    private View tabLine1, tabLine2, tabLine3, tabLine4, tabLine5;
    private ViewPager orderViewPager;
    /**
     * The pages handed to FragmentTabAdapter; their order sets the indices 0 to 4 that showTab,
     * the radio listeners and onPageSelected all rely on, so reordering it means changing all
     * three.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentTabAdapter tabAdapter;
    /**
     * Index of the selected page, written from the intent, by showTab and by onPageSelected; it
     * defaults to 0, the first page.
     */
    private int currentTab = 0;     //初始化当前条目

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);

        // A missing "initTabNum" extra gives 0, the first page; a value outside 0 to 4 matches no
        // case in showTab, so no header is highlighted.
        currentTab = getIntent().getIntExtra("initTabNum", 0);

        // initViews must run before bindListeners because it selects the starting tab while no
        // checked-change or page listener is attached, so that first selection fires none of the
        // callbacks.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        backView = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.commodity_orders));
        rightTitleView = findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtil.getString(R.string.delete));
        rightMoreView = findViewById(R.id.right_more_iv);
        rightMoreView.setImageResource(R.drawable.white_search);
        rightMoreView.setVisibility(View.VISIBLE);
        // The search icon goes through the onClick below, which it shares with the back button.
        rightMoreView.setOnClickListener(this);

        tabRadio1 = findViewById(R.id.shop_order_bt1);
        tabRadio2 = findViewById(R.id.shop_order_bt2);
        tabRadio3 = findViewById(R.id.shop_order_bt3);
        tabRadio4 = findViewById(R.id.shop_order_bt4);
        tabRadio5 = findViewById(R.id.shop_order_bt5);
        tabLine1 = findViewById(R.id.shop_order_line1);
        tabLine2 = findViewById(R.id.shop_order_line2);
        tabLine3 = findViewById(R.id.shop_order_line3);
        tabLine4 = findViewById(R.id.shop_order_line4);
        tabLine5 = findViewById(R.id.shop_order_line5);
        orderViewPager = findViewById(R.id.my_order_viewpager);

        // Clearing first keeps the list at exactly five pages if initViews runs again on the same
        // instance.
        fragments.clear();
        fragments.add(ShopOrderWholeFragment.newInstance());
        fragments.add(ToBePaidFragment.newInstance());
        fragments.add(ToBeShippedFragment.applyStatusBarPadding());
        fragments.add(ToBeReceivedFragment.applyStatusBarPadding());
        fragments.add(ToBeEvaluatedFragment.applyStatusBarPadding());
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        orderViewPager.setAdapter(tabAdapter);
        orderViewPager.setCurrentItem(currentTab);
        // showTab calls setCurrentItem again with the same index and also checks the radio and
        // colours the underline that the pager alone would leave untouched.
        showTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handler runs first, then the ids below; any other id falls through with
        // no action here.
        super.onClick(v);

        switch (v.getId()){
            case R.id.id_back:
                finish();
                break;
            case R.id.right_more_iv:
                Intent intent = new Intent(this, SearchShopActivity.class);
                // Passes the extra "type" as 2 to SearchShopActivity, which decides how to read
                // it.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }

    private void bindListeners() {
        backView.setOnClickListener(this);

        // Each radio reacts only to becoming checked. When showTab unchecks the other four radios,
        // their listeners fire with false and are ignored, which keeps showTab from calling itself
        // again.
        tabRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTab(0);
                }
            }
        });
        tabRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTab(1);
                }
            }
        });
        tabRadio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTab(2);
                }
            }
        });
        tabRadio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTab(3);
                }
            }
        });
        tabRadio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTab(4);
                }
            }
        });

        // Swiping to a page checks its radio, and that radio's listener calls showTab with the
        // same index, so the pager stays on that page. Example: a swipe from page 0 to page 2 sets
        // currentTab to 2 and checks tabRadio3. showTab(2) then unchecks the other radios and
        // moves the gold line to tabLine3. A radio that is already checked fires no change, so the
        // chain ends there.
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                switch (position) {
                    case 0:
                        tabRadio1.setChecked(true);
                        break;
                    case 1:
                        tabRadio2.setChecked(true);
                        break;
                    case 2:
                        tabRadio3.setChecked(true);
                        break;
                    case 3:
                        tabRadio4.setChecked(true);
                        break;
                    case 4:
                        tabRadio5.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * Keeps pager, currentTab and headers in agreement: it checks exactly one radio, paints its
     * underline gold and makes the other four transparent. An index outside 0 to 4 still moves the
     * pager and sets currentTab but leaves the headers as they were.
     */
    private void showTab(int index) {
        orderViewPager.setCurrentItem(index);
        currentTab = index;

        // Example: showTab(3) checks only tabRadio4 and gives only tabLine4 the gold colour.
        switch (index) {
            case 0:
                tabRadio1.setChecked(true);
                tabRadio2.setChecked(false);
                tabRadio3.setChecked(false);
                tabRadio4.setChecked(false);
                tabRadio5.setChecked(false);

                tabLine1.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tabRadio1.setChecked(false);
                tabRadio2.setChecked(true);
                tabRadio3.setChecked(false);
                tabRadio4.setChecked(false);
                tabRadio5.setChecked(false);

                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                tabRadio1.setChecked(false);
                tabRadio2.setChecked(false);
                tabRadio3.setChecked(true);
                tabRadio4.setChecked(false);
                tabRadio5.setChecked(false);

                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 3:
                tabRadio1.setChecked(false);
                tabRadio2.setChecked(false);
                tabRadio3.setChecked(false);
                tabRadio4.setChecked(true);
                tabRadio5.setChecked(false);

                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine5.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 4:
                tabRadio1.setChecked(false);
                tabRadio2.setChecked(false);
                tabRadio3.setChecked(false);
                tabRadio4.setChecked(false);
                tabRadio5.setChecked(true);

                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine5.setBackgroundColor(getResources().getColor(R.color.gold));
                break;
        }
    }

    /**
     * Empty; onCreate still calls it, after initViews.
     */
    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return "商品订单";
    }
}
