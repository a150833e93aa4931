/*
 * Hosts four order-list fragments in a ViewPager and keeps four radio-button tabs and their
 * underline indicators in step with the visible page, starting on the tab index passed as the
 * "initTabNum" intent extra. Page swipes check the matching button, and checking a button calls
 * selectTab, which moves the pager and repaints every tab. An order id that arrives as an EventBus
 * NameHolder event is stored and controls whether the right-hand delete title is shown, which
 * happens only on the first tab. Tapping that title sends a DeleteOrderRequest, and a true result
 * posts a CodeHolder(0) event.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.FragmentListAdapter;
import cn.com.alvobex.old.api.DeleteOrderRequest;
import cn.com.alvobex.old.event.CodeHolder;
import cn.com.alvobex.old.event.NameHolder;
import cn.com.alvobex.old.fragment.PaidOrderFragment;
import cn.com.alvobex.old.fragment.PendingPaymentFragment;
import cn.com.alvobex.old.fragment.PurchaseOrderFragment;
import cn.com.alvobex.old.fragment.RefundOrderFragment;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.StatisticsTracker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderNewActivity extends BaseActivity {

    private ViewPager orderPager;
    private RadioButton firstTabButton;
    private RadioButton secondTabButton;
    private RadioButton thirdTabButton;
    private RadioButton fourthTabButton;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTitleView;
    /**
     * The indicator under the selected tab is painted gold and the other three transparent; only
     * selectTab changes these colours.
     */
    private View firstIndicator;
    private View secondIndicator;
    private View thirdIndicator;
    private View fourthIndicator;
    private FragmentListAdapter orderPagerAdapter;
    /**
     * Holds exactly four pages after initViews, and a page's index here is the tab index used by
     * selectTab and onPageSelected.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set both by selectTab and by onPageSelected, and read by the NameHolder handler to decide
     * whether the delete title may change visibility.
     */
    private int currentTab = 0;
    /**
     * Starts empty, which keeps the delete title hidden; only a NameHolder event replaces it.
     */
    private String orderId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_new);
        // Read before initViews because initViews calls selectTab with this value; a missing extra
        // opens the first tab.
        currentTab = getIntent().getIntExtra("initTabNum", 0);
        initViews();
        initData();
        initListener();
    }

    /**
     * Moves the pager and rewrites all four checked states and indicator colours, so the result
     * does not depend on which tab was active before. A position outside 0..3 matches no case and
     * leaves the buttons unchanged, but currentTab still stores the raw value.
     */
    private void selectTab(int position) {
        orderPager.setCurrentItem(position);
        currentTab = position;
        switch (position) {
            case 0:
                firstTabButton.setChecked(true);
                secondTabButton.setChecked(false);
                thirdTabButton.setChecked(false);
                fourthTabButton.setChecked(false);
                firstIndicator.setBackgroundColor(getResources().getColor(R.color.gold));
                secondIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                thirdIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                fourthIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                firstTabButton.setChecked(false);
                secondTabButton.setChecked(true);
                thirdTabButton.setChecked(false);
                fourthTabButton.setChecked(false);
                firstIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                secondIndicator.setBackgroundColor(getResources().getColor(R.color.gold));
                thirdIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                fourthIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                firstTabButton.setChecked(false);
                secondTabButton.setChecked(false);
                thirdTabButton.setChecked(true);
                fourthTabButton.setChecked(false);
                firstIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                secondIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                thirdIndicator.setBackgroundColor(getResources().getColor(R.color.gold));
                fourthIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 3:
                firstTabButton.setChecked(false);
                secondTabButton.setChecked(false);
                thirdTabButton.setChecked(false);
                fourthTabButton.setChecked(true);
                firstIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                secondIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                thirdIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
                fourthIndicator.setBackgroundColor(getResources().getColor(R.color.gold));
                break;

        }

        // The delete title shows only on tab 0 and only with a non-empty orderId. For example,
        // selecting tab 2 hides it, and returning to tab 0 with orderId "123" shows it again.
        if (position != 0) {
            rightTitleView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(orderId)) {
                rightTitleView.setVisibility(View.GONE);
            } else {
                rightTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.right_title) {
            deleteOrder();
        }
    }

    /**
     * Sends the orderId currently held. The title's visibility is not changed here; it changes
     * only on a later NameHolder event or tab switch.
     */
    private void deleteOrder() {
        new DeleteOrderRequest(this, orderId, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (errorMsg != null) {
                    ToastUtils.showText(errorMsg.getDesc());
                } else {
                    // The response body is expected to be JSON whose "data" field is a boolean; a
                    // false value gives no message and no event.
                    JSONObject jsonObject = JSON.parseObject(data);
                    boolean booleanValue = jsonObject.getBoolean("data");
                    if (booleanValue) {
                        ToastUtils.showText("删除成功");
                        // Tells subscribers elsewhere that a delete succeeded. This activity does
                        // not subscribe to CodeHolder, so its own orderId stays as it was.
                        EventBus.getDefault().post(new CodeHolder(0));
                    }
                }
            }
        });
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        // Each listener calls selectTab only when its button becomes checked, but the tracking
        // call runs on every checked change. Because selectTab unchecks the other buttons, one tab
        // switch can fire several tracking calls.
        firstTabButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectTab(0);
                }
                StatisticsTracker.trackPurchaseOrder(context);
            }
        });
        secondTabButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectTab(1);
                }
                StatisticsTracker.trackPendingPayment(context);
            }
        });
        thirdTabButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectTab(2);
                }
                StatisticsTracker.trackPaid(context);
            }
        });
        fourthTabButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectTab(3);
                }
                StatisticsTracker.trackRefund(context);
            }
        });
        // Swipes reach selectTab indirectly. onPageSelected(2) checks the third button, its
        // listener calls selectTab(2), and setCurrentItem(2) then targets the page already shown.
        orderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the button is checked so currentTab is already correct even if the
                // button was already checked and no listener fires.
                currentTab = position;
                switch (position) {
                    case 0:
                        firstTabButton.setChecked(true);
                        break;
                    case 1:
                        secondTabButton.setChecked(true);
                        break;
                    case 2:
                        thirdTabButton.setChecked(true);
                        break;
                    case 3:
                        fourthTabButton.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs before initListener, so the checked-state changes made here by selectTab fire no
     * listeners and no tracking calls.
     */
    private void initViews() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.my_order));
        rightTitleView = findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtils.getString2(R.string.delete));
        firstTabButton = findViewById(R.id.my_order_bt1);
        secondTabButton = findViewById(R.id.my_order_bt2);
        thirdTabButton = findViewById(R.id.my_order_bt3);
        fourthTabButton = findViewById(R.id.my_order_bt4);
        firstIndicator = findViewById(R.id.my_order_line1);
        secondIndicator = findViewById(R.id.my_order_line2);
        thirdIndicator = findViewById(R.id.my_order_line3);
        fourthIndicator = findViewById(R.id.my_order_line4);
        orderPager = findViewById(R.id.my_order_viewpager);


        // Clearing first keeps the list at exactly four pages in tab order, even if initViews runs
        // again.
        fragments.clear();
        fragments.add(PurchaseOrderFragment.newInstance());
        fragments.add(PendingPaymentFragment.newInstance());
        fragments.add(PaidOrderFragment.newInstance());
        fragments.add(RefundOrderFragment.newInstance());

        orderPagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        orderPager.setAdapter(orderPagerAdapter);
        orderPager.setCurrentItem(currentTab);
        // Sets the initial checked state, indicator colours and delete-title visibility for the
        // starting tab.
        selectTab(currentTab);
    }

    @Override
    protected void initData() {

    }

    // The delete action is only offered on the first tab, once an order has been selected there.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePurchaseOrderEvent(NameHolder event) {
        // Saved whatever the current tab is, so an id received while on another tab shows the
        // delete title when selectTab(0) runs later. An empty id hides the title on tab 0.
        orderId = event.text;
        if (currentTab == 0){
            if (TextUtils.isEmpty(event.text)) {
                rightTitleView.setVisibility(View.GONE);
            } else {
                rightTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, while unregistering
        // happens only in onDestroy. The check prevents a second registration, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops NameHolder events from reaching the destroyed activity and its
        // views.
        EventBus.getDefault().unregister(this);
    }
}
