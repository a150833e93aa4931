/*
 * Shows a user's orders on four pages held in a ViewPager, kept in step with four radio buttons
 * and four underline views. A tab can change through a button check or a page swipe, and both
 * paths end in showTab. showTab sets the page, currentTab, every button's checked state, the gold
 * underline and whether the delete text in the title bar is visible. A DeletePurchaseOrderEvent
 * from EventBus supplies the order id that deleteOrder later sends. The activity registers on the
 * bus in onStart and unregisters in onDestroy.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.FragmentTabAdapter;
import cn.com.alvobex.old.api.DeleteOrderRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.fragment.PaidFragment;
import cn.com.alvobex.bayuwen.fragment.PendingPaymentFragment;
import cn.com.alvobex.bayuwen.fragment.PurchaseOrderFragment;
import cn.com.alvobex.bayuwen.fragment.RefundFragment;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderNewActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public TextView rightTitleView;

    public RadioButton tabButton1;
    public RadioButton tabButton2;
    public RadioButton tabButton3;
    public RadioButton tabButton4;

    public View tabLine1, tabLine2, tabLine3, tabLine4;
    public ViewPager viewPager;
    /**
     * The order of this list decides the tab index: position 0 to 3 matches tabButton1 to
     * tabButton4, tabLine1 to tabLine4 and the cases in showTab.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    //指定初始页面
    public int currentTab = 0;
    //Fragment适配器
    public FragmentTabAdapter tabAdapter;

    /**
     * Id of the order chosen for deletion. The empty string means none is chosen, which keeps the
     * delete text hidden on tab 0.
     */
    public String selectedOrderId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_new);
        // A caller can open a given tab with the "initTabNum" extra. A value outside 0 to 3
        // matches no case in showTab, so no button is checked and no line turns gold.
        currentTab = getIntent().getIntExtra("initTabNum", 0);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible again, but it stays registered until
        // onDestroy. The check stops a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread, so the title view can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePurchaseOrderEvent(EventMessage.DeletePurchaseOrderEvent event) {
        // The id is stored even when another tab is showing. showTab(0) reads it later to decide
        // whether the delete text appears.
        selectedOrderId = event.orderId;
        if (currentTab == 0) {
            if (TextUtils.isEmpty(selectedOrderId)) {
                rightTitleView.setVisibility(View.GONE);
            } else {
                rightTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.my_order));
        rightTitleView = (TextView) findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtil.getString(R.string.delete));
        tabButton1 = (RadioButton) findViewById(R.id.my_order_bt1);
        tabButton2 = (RadioButton) findViewById(R.id.my_order_bt2);
        tabButton3 = (RadioButton) findViewById(R.id.my_order_bt3);
        tabButton4 = (RadioButton) findViewById(R.id.my_order_bt4);
        tabLine1 = findViewById(R.id.my_order_line1);
        tabLine2 = findViewById(R.id.my_order_line2);
        tabLine3 = findViewById(R.id.my_order_line3);
        tabLine4 = findViewById(R.id.my_order_line4);
        viewPager = (ViewPager) findViewById(R.id.my_order_viewpager);
        // Clearing first means the adapter only ever sees these four fragments, in tab order.
        fragments.clear();
        fragments.add(PurchaseOrderFragment.newInstance());
        fragments.add(PendingPaymentFragment.applyStatusBarPadding());
        fragments.add(PaidFragment.applyStatusBarPadding());
        fragments.add(RefundFragment.applyStatusBarPadding());
        //初始化Fragment适配器
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        // Both calls run before initListeners, so the starting page neither fires onPageSelected
        // nor triggers the stat tracking in the button listeners.
        viewPager.setCurrentItem(currentTab);
        //显示初始Tab
        showTab(currentTab);
    }

    @Override
    public void initData() {

    }

    private void initListeners() {
        // Both clicks go to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        // onCheckedChanged fires when the checked state really changes, in either direction. Only
        // a check calls showTab. The stat call sits outside the if, so it also runs when showTab
        // clears this button.
        tabButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showTab(0);
                }
                // 统计点击事件
                StatUtil.trackPurchaseOrderTab(context);
            }
        });
        tabButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showTab(1);
                }
                // 统计点击事件
                StatUtil.trackPendingPaymentTab(context);
            }
        });
        tabButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showTab(2);
                }
                // 统计点击事件
                StatUtil.trackPaidTab(context);
            }
        });
        tabButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showTab(3);
                }
                // 统计点击事件
                StatUtil.trackRefundTab(context);
            }
        });

        // A swipe lands here first. Checking the matching button fires that button's listener,
        // which calls showTab with the same index, so the underline and delete text follow the
        // swipe. The setCurrentItem call inside showTab then targets the page already shown.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any index other than 0 to 3 only updates currentTab and leaves the buttons
                // unchanged.
                currentTab = i;
                switch (i) {
                    case 0:
                        tabButton1.setChecked(true);
                        break;
                    case 1:
                        tabButton2.setChecked(true);
                        break;
                    case 2:
                        tabButton3.setChecked(true);
                        break;
                    case 3:
                        tabButton4.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ids that are not listed here are left to the base class call above.
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.right_title:
                deleteOrder();
                break;
        }
    }

    /**
     * Sends selectedOrderId as it stands, and the reply comes back through the callback.
     */
    private void deleteOrder() {
        new DeleteOrderRequest(this, selectedOrderId, new ResultCallback<String>() {
            @Override
            public void onResult(String responseJson, ErrorMsg errorMsg) {
                // A non-null ErrorMsg means the request failed, and its description is shown.
                // Otherwise responseJson holds the body.
                if (errorMsg != null) {
                    ToastUtil.show(errorMsg.getDesc());
                } else {
                    JSONObject json = JSON.parseObject(responseJson);
                    // The body's "data" field carries the outcome. A false value shows nothing and
                    // leaves the lists untouched.
                    boolean result = json.getBoolean("data");
                    if (result) {
                        ToastUtil.show("删除成功");
                        // After a successful delete, subscribers get a RefreshOrderEvent built
                        // with 0 so they can reload.
                        EventBus.getDefault().post(new EventMessage.RefreshOrderEvent(0));
                    }
                }
            }
        });
    }

    /**
     * 点击切换Tab
     *
     * @param position
     */
    private void showTab(int position) {
        // Setting the page here covers clicks on a button. When a swipe started the change, the
        // pager is already on this page.
        viewPager.setCurrentItem(position);
        currentTab = position;
        switch (position) {
            case 0:
                tabButton1.setChecked(true);
                tabButton2.setChecked(false);
                tabButton3.setChecked(false);
                tabButton4.setChecked(false);
                tabLine1.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 1:
                tabButton1.setChecked(false);
                tabButton2.setChecked(true);
                tabButton3.setChecked(false);
                tabButton4.setChecked(false);
                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 2:
                tabButton1.setChecked(false);
                tabButton2.setChecked(false);
                tabButton3.setChecked(true);
                tabButton4.setChecked(false);
                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.gold));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case 3:
                tabButton1.setChecked(false);
                tabButton2.setChecked(false);
                tabButton3.setChecked(false);
                tabButton4.setChecked(true);
                tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabLine4.setBackgroundColor(getResources().getColor(R.color.gold));
                break;
        }
        // The delete text is shown only on tab 0 while an order id is held. For example, with
        // selectedOrderId "" on tab 0 it stays hidden, and any other tab always hides it.
        if (position != 0) {
            rightTitleView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(selectedOrderId)) {
                rightTitleView.setVisibility(View.GONE);
            } else {
                rightTitleView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The empty string is the name this page gives to the base class.
     */
    @Override
    public String getPageName() {
        return "";
    }
}
