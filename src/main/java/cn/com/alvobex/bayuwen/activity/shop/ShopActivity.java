/*
 * Hosts the shop's home, classify and personal tab fragments in one container, and shows a cart
 * badge whose number comes from a cart-count request. initView reads the intent extras and wires
 * the cart button and tabs. It then adds all three fragments with only home visible, and when
 * shop_no is positive it switches tab after a post. selectTab swaps the visible fragment and the
 * tab highlight, and forwards firstCid to the classify tab over EventBus. The activity registers
 * with EventBus in onStart and unregisters in onDestroy, and reloads the badge on a login event of
 * type 0 or an add-cart event of type 1.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.old.bean.shop.CartCountBean;
import cn.com.alvobex.bayuwen.fragment.ShopMyselfFragment;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import cn.com.alvobex.old.api.shop.CartCountRequest;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends BaseActivity {
    /**
     * Sizes tabViews; initTabViews fills indices 0 to 2, matching the three entries of fragments.
     */
    public static final int TAB_COUNT = 4;
    //首页底部id
    public int shopNo = 0;
    //标题名称
    public String titleName = "";
    //选中分类Id
    public String firstCid = "";

    public FrameLayout cartLayout;
    public TextView cartNumTv;
    public LinearLayout[] tabViews;
    public Fragment[] fragments;
    public ShopHomeFragment homeFragment;
    public ShopClassifyFragment classifyFragment;
    public ShopMyselfFragment myselfFragment;
    /**
     * Index into both fragments and tabViews of the tab now shown. selectTab hides
     * fragments[currentTab] before updating it, so it must name a fragment already added.
     */
    public int currentTab;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initView() {
        shopNo = getIntent().getIntExtra("shop_no", 0);
        titleName = getIntent().getStringExtra("title_name");
        firstCid = getIntent().getStringExtra("first_cid");
        cartNumTv = (TextView) findViewById(R.id.shop_cart_num_tv);
        cartLayout = (FrameLayout) findViewById(R.id.shop_cart_layout);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ShopCarActivity.class));
            }
        });
        // initTabViews must run before initFragments, which highlights tabViews[0].
        initTabViews();

        homeFragment = ShopHomeFragment.newInstance("");
        classifyFragment = ShopClassifyFragment.newInstance("");
        myselfFragment = ShopMyselfFragment.newInstance("");
        fragments = new Fragment[]{homeFragment, classifyFragment, myselfFragment};
        initFragments();
        if (shopNo > 0) {
            // Posted so the tabs' fragments have started, and subscribed, when the tab is chosen.
            cartLayout.post(new Runnable() {
                @Override
                public void run() {
                    selectTab(shopNo == 2 ? 1 : shopNo == 3 ? 2 : 0);
                }
            });
        }
        // Runs whatever shopNo is, but only sends a request when the stored login flag is true.
        loadCartCount();
    }

    /**
     * 选中 TabView
     */
    private void selectTab(int index) {
        // The transaction runs only when the index changes. A repeat selection still refreshes the
        // highlight and, for index 1, posts firstCid again. Example: going from home (0) to
        // personal (2) hides fragments[0], shows fragments[2] (already added by initFragments) and
        // then selects tabViews[2].
        if (this.currentTab != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTab]);
            if (!fragments[index].isAdded()) {
                transaction.add(R.id.main_container, fragments[index]);
            }
            // commitAllowingStateLoss lets the switch commit without throwing if the activity's
            // state has already been saved, at the cost of the change not being kept in that saved
            // state.
            transaction.show(fragments[index]).commitAllowingStateLoss();
        }

        tabViews[currentTab].setSelected(false);
        tabViews[index].setSelected(true);
        currentTab = index;

        // Only the classify tab is handed firstCid, as the EventMessage.ClassifyEvent that
        // ShopClassifyFragment subscribes to.
        if (index == 1) {
            EventBus.getDefault().post(new EventMessage.ClassifyEvent(firstCid));
        }
    }


    /**
     * 点击Tab
     */
    public void onTabViewClick(View v) {
        // Any view other than the classify or personal tab, including the home tab, falls through
        // to index 0.
        int index = 0;
        switch (v.getId()) {
            case R.id.tab_shop_classify:
                index = 1;
                break;
            case R.id.tab_my:
                index = 2;
                break;
        }
        selectTab(index);
    }

    /**
     * 初始化 Fragment
     */
    private void initFragments() {
        // Sets up the state selectTab relies on: all three fragments are added once, home is shown
        // and the other two are hidden, and currentTab is 0.
        currentTab = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_container, homeFragment)
                .add(R.id.main_container, classifyFragment)
                .hide(classifyFragment)
                .add(R.id.main_container, myselfFragment)
                .hide(myselfFragment);
        // A plain commit is used here because this runs from onCreate, before any state can have
        // been saved.
        transaction.commit();
        tabViews[0].setSelected(true);
    }

    private void initTabViews() {
        tabViews = new LinearLayout[TAB_COUNT];
        tabViews[0] = (LinearLayout) findViewById(R.id.tab_shop_home);
        tabViews[1] = (LinearLayout) findViewById(R.id.tab_shop_classify);
        tabViews[2] = (LinearLayout) findViewById(R.id.tab_my);
    }

    /**
     * Only type 0 login events reload the badge; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent event) {
        if (event.type == 0) {
            loadCartCount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // context must be set before initView, because the cart click and loadCartCount both read
        // it.
        context = this;
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so the subscriber methods keep receiving
        // main-thread events until destruction, even while the activity is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default here is 1, so an intent without shop_no selects the home tab again. In
        // initView, by contrast, a missing extra means no switch.
        int shopNo = intent.getIntExtra("shop_no", 1);
        // Updated before selectTab so that a switch to the classify tab posts the new firstCid.
        titleName = intent.getStringExtra("title_name");
        firstCid = intent.getStringExtra("first_cid");
        if (shopNo > 0) {
            switch (shopNo) {
                case 1:
                    selectTab(0);
                    break;
                case 2:
                    selectTab(1);
                    break;
                case 3:
                    selectTab(2);
                    break;
                default:
                    selectTab(0);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart runs again after each onStop while unregistering
        // happens only in onDestroy, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载购物车数量
     */
    private void loadCartCount() {

        // When the stored login flag is false, no request is sent and the badge keeps whatever
        // state it had.
        boolean isLogin = SharedPreferenceUtil.getBoolean2(context, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);

        if (isLogin) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", UserUtil.getUserId(context));

            new CartCountRequest(this, map, new ResultCallback<CartCountBean>() {


                @Override
                public void onResult(CartCountBean cartCountBean, ErrorMsg errorMsg) {
                    // A count above zero shows the number (a count of 3 shows 3), while zero or
                    // less hides the badge. With no bean, the error's description is toasted only
                    // when it is non-empty.
                    if (cartCountBean != null) {
                        if (cartCountBean.getCount() > 0) {
                            cartNumTv.setText(String.valueOf(cartCountBean.getCount()));
                            cartNumTv.setVisibility(View.VISIBLE);
                        } else {
                            cartNumTv.setVisibility(View.GONE);
                        }
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCar(EventMessage.AddCartEvent event) {
        // Only add-cart events of type 1 trigger a reload.
        if (event.type == 1) {
            loadCartCount();
        }
    }
}
