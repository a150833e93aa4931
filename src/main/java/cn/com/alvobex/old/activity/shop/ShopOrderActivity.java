/*
 * Shows five order lists as pages of a ViewPager, each page paired with a radio tab and an
 * underline view. onCreate reads the starting tab from the "initTabNum" extra, then initViews
 * builds the views and fragments and shows that tab, and initListener wires the tabs and the
 * pager. Checking a tab and swiping a page both end in selectTab, which moves the pager, stores
 * currentIndex and, for indexes 0 to 4, leaves one tab checked and one underline gold. Back
 * finishes the activity and the search icon opens SearchShopActivity.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.FragmentListAdapter;
import cn.com.alvobex.old.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 商品订单
 */
public class ShopOrderActivity extends BaseActivity {

    /**
     * Title-bar views; rightMoreImage is shown as a search icon and handled in onClick.
     */
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTitle;
    private ImageView rightMoreImage;

    /**
     * Tab n here stands for page index n - 1, so orderTab1 selects page 0 and orderTab5 selects
     * page 4.
     */
    private RadioButton orderTab1;
    private RadioButton orderTab2;
    private RadioButton orderTab3;
    private RadioButton orderTab4;
    private RadioButton orderTab5;
    /**
     * Underline under each tab, coloured gold when its tab is selected and transparent otherwise.
     */
    private View lineView1;
    private View lineView2;
    private View lineView3;
    private View lineView4;
    private View lineView5;
    private ViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * The list order sets page indexes, so it must match the tab order used in selectTab and
     * onPageSelected.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Shared by selectTab and onPageSelected; onCreate sets it from the intent before initViews
     * reads it.
     */
    private int currentIndex = 0;

    /**
     * Any index outside 0 to 4 only moves the pager and leaves tabs and underlines unchanged.
     * Calling setChecked(true) on an already checked tab does not notify its listener, and the
     * unchecks pass false, which the listeners ignore, so this method does not call itself again.
     */
    private void selectTab(int tabNum) {
        viewPager.setCurrentItem(tabNum);
        currentIndex = tabNum;
        switch (tabNum) {
        case 0:
            orderTab1.setChecked(true);
            orderTab2.setChecked(false);
            orderTab3.setChecked(false);
            orderTab4.setChecked(false);
            orderTab5.setChecked(false);

            // Only the selected tab's line gets the gold colour; the rest are set transparent so a
            // stale underline from the previous tab disappears.
            lineView1.setBackgroundColor(getResources().getColor(R.color.gold));
            lineView2.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView3.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView4.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView5.setBackgroundColor(getResources().getColor(R.color.transparent));
            break;
        case 1:

            orderTab1.setChecked(false);
            orderTab2.setChecked(true);
            orderTab3.setChecked(false);
            orderTab4.setChecked(false);
            orderTab5.setChecked(false);

            lineView1.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView2.setBackgroundColor(getResources().getColor(R.color.gold));
            lineView3.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView4.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView5.setBackgroundColor(getResources().getColor(R.color.transparent));
            break;
        case 2:
            orderTab1.setChecked(false);
            orderTab2.setChecked(false);
            orderTab3.setChecked(true);
            orderTab4.setChecked(false);
            orderTab5.setChecked(false);

            lineView1.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView2.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView3.setBackgroundColor(getResources().getColor(R.color.gold));
            lineView4.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView5.setBackgroundColor(getResources().getColor(R.color.transparent));
            break;
        case 3:
            orderTab1.setChecked(false);
            orderTab2.setChecked(false);
            orderTab3.setChecked(false);
            orderTab4.setChecked(true);
            orderTab5.setChecked(false);

            lineView1.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView2.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView3.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView4.setBackgroundColor(getResources().getColor(R.color.gold));
            lineView5.setBackgroundColor(getResources().getColor(R.color.transparent));
            break;
        case 4:
            orderTab1.setChecked(false);
            orderTab2.setChecked(false);
            orderTab3.setChecked(false);
            orderTab4.setChecked(false);
            orderTab5.setChecked(true);

            lineView1.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView2.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView3.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView4.setBackgroundColor(getResources().getColor(R.color.transparent));
            lineView5.setBackgroundColor(getResources().getColor(R.color.gold));
            break;
        }
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.commodity_orders));
        rightTitle = findViewById(R.id.right_title);
        rightTitle.setText(ResourceUtils.getString2(R.string.delete));

        rightMoreImage = findViewById(R.id.right_more_iv);
        rightMoreImage.setImageResource(R.drawable.white_search);
        rightMoreImage.setVisibility(View.VISIBLE);
        // The activity itself is the click handler, so the search icon is dispatched through
        // onClick.
        rightMoreImage.setOnClickListener(this);
        orderTab1 = findViewById(R.id.shop_order_bt1);
        orderTab2 = findViewById(R.id.shop_order_bt2);
        orderTab3 = findViewById(R.id.shop_order_bt3);
        orderTab4 = findViewById(R.id.shop_order_bt4);
        orderTab5 = findViewById(R.id.shop_order_bt5);

        lineView1 = findViewById(R.id.shop_order_line1);
        lineView2 = findViewById(R.id.shop_order_line2);
        lineView3 = findViewById(R.id.shop_order_line3);
        lineView4 = findViewById(R.id.shop_order_line4);
        lineView5 = findViewById(R.id.shop_order_line5);

        viewPager = findViewById(R.id.my_order_viewpager);

        // Clearing first keeps a second call from adding five more pages.
        fragments.clear();
        // Page 0 is ShopOrderFragment, 1 ShopOrderFragment3, 2 ShippedOrderFragment, 3
        // PendingReceiveOrderFragment and 4 ShopOrderFragment2.
        fragments.add(ShopOrderFragment.newInstance());
        fragments.add(ShopOrderFragment3.newInstance());
        fragments.add(ShippedOrderFragment.newInstance());
        fragments.add(PendingReceiveOrderFragment.newInstance());
        fragments.add(ShopOrderFragment2.newInstance());

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        // Sets the initial tab and underline. The tab listeners are attached later in
        // initListener, so these setChecked calls trigger no callbacks.
        selectTab(currentIndex);

    }

    @Override
    protected void initData() {

    }

    private void initListener() {
        // initListener must run after initViews, because every listener here is attached to a view
        // found there.
        backButton.setOnClickListener(this);
        //Radio Button方式切换
        orderTab1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a tab becoming checked switches pages; the false events raised when
                // selectTab unchecks the other tabs are ignored.
                if (b) {
                    selectTab(0);
                }
            }
        });
        orderTab2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectTab(1);
                }
            }
        });
        orderTab3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectTab(2);
                }
            }
        });
        orderTab4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectTab(3);
                }
            }
        });
        orderTab5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    selectTab(4);
                }
            }
        });
        //滑动切换
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Checking the matching tab fires its listener, which calls selectTab to recolour
                // the underlines and uncheck the other tabs. For example, swiping from page 1 to
                // page 2 checks orderTab3, and selectTab(2) then re-targets the page already
                // shown.
                currentIndex = i;
                switch (i) {
                case 0:
                    orderTab1.setChecked(true);
                    break;
                case 1:
                    orderTab2.setChecked(true);
                    break;
                case 2:
                    orderTab3.setChecked(true);
                    break;
                case 3:
                    orderTab4.setChecked(true);
                    break;
                case 4:
                    orderTab5.setChecked(true);
                    break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        // Defaults to page 0 when the extra is absent. Only values 0 to 4 select a tab.
        currentIndex = getIntent().getIntExtra("initTabNum", 0);
        // Order matters: views and fragments must exist before the listeners are attached, and
        // initViews reads currentIndex set above.
        initViews();
        initData();
        initListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.id_back:
            finish();
            break;
        // The search icon set up in initViews opens the search screen with type 2 as an extra.
        case R.id.right_more_iv:
            Intent intent = new Intent(ShopOrderActivity.this, SearchShopActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
            break;
        }

    }
}
