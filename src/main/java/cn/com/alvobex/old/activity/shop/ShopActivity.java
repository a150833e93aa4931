/*
 * Shop host screen with three tabs, each a fragment in one container, plus a cart button with a
 * count badge. initData reads the "shop_no" and "first_cid" extras and builds the fragments. It
 * adds all three with only the first shown, may then switch tab, and loads the cart count.
 * switchTab hides the current fragment and shows the chosen one; on tab 1 it posts firstCid
 * through EventBus. The badge reloads on a dispatcher event of type 28 or an IndexHolder with
 * value 1; both subscriptions start in onStart and end in onDestroy, and onNewIntent lets a
 * running screen change tab and firstCid.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.shop.CartCountRequest;
import cn.com.alvobex.old.bean.shop.CartCountBean;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.event.TitleHolder;
import cn.com.alvobex.old.fragment.ShopMineFragment;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.android.arouter.facade.annotation.Route;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import service.passport.PassportManager;

@Route(path = "/old/myShop")
public class ShopActivity extends BaseActivity implements EventListener{

    /**
     * Index into fragments and tabViews of the tab now shown; switchTab compares it with the
     * requested tab to decide whether to run a transaction.
     */
    private int currentTab;
    private LinearLayout[] tabViews;
    private Fragment[] fragments;
    private ShopHomeFragment homeFragment;
    private ShopClassifyFragment classifyFragment;
    private ShopMineFragment myFragment;
    private FrameLayout cartLayout;
    private TextView cartCountView;
    /**
     * Set from the "first_cid" extra at the start and in onNewIntent, and may become null there.
     * It is posted in a TitleHolder whenever the classify tab is selected.
     */
    private String firstCid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        // The cart click listener below builds its intent from this context.
        context = this;

        initData();
    }

    /**
     * The count is requested only for a logged-in user, keyed by that user's id; when logged out
     * the badge keeps its current state.
     */
    private void loadCartCount() {

        if(PassportManager.getInstance().isLogin()){

            HashMap<String, String> params = new HashMap<>();
            params.put("user_id",PassportManager.getInstance().getUserUid());
            new CartCountRequest(this, params,new FetchResultListener<CartCountBean>() {
                @Override
                public void onResult(CartCountBean bean, ErrorMsg msg) {
                    if (bean!=null) {
                        // A count of 0 or less hides the badge; a count of 3 shows "3".
                        if(bean.getCount()>0){
                            cartCountView.setText(String.valueOf(bean.getCount()));
                            cartCountView.setVisibility(View.VISIBLE);
                        }else {
                            cartCountView.setVisibility(View.GONE);
                        }
                    } else {
                        if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                            ToastUtils.showText(msg.getDesc());
                        }
                    }
                }
            });
        }
    }

    private void initTabs() {
        tabViews = new LinearLayout[4];
        tabViews[0] = findViewById(R.id.tab_shop_home);
        tabViews[1] = findViewById(R.id.tab_shop_classify);
        tabViews[2] = findViewById(R.id.tab_my);
    }


    private void switchTab(int where) {
        // Choosing the tab already shown skips the transaction but still updates the tab views
        // and, for tab 1, posts the TitleHolder again.
        if (currentTab != where) {
            // Show and hide the selected fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragments[currentTab]);
            // A fragment not yet in the manager is added on first use; the three from
            // setupFragments are already added by then.
            if (!fragments[where].isAdded()) {
                transaction.add(R.id.main_container, fragments[where]);
            }
            transaction.show(fragments[where]);
            // commitAllowingStateLoss lets a switch from onNewIntent or a posted runnable go
            // through even after state has been saved, at the cost of that change being lost if
            // the state is restored.
            transaction.commitAllowingStateLoss();
        }
        // Change tab UI.
        tabViews[currentTab].setSelected(false);
        tabViews[where].setSelected(true);
        currentTab = where;

        if(where==1){
            // firstCid is null here when the last intent had no "first_cid" extra.
            org.greenrobot.eventbus.EventBus.getDefault().post(new TitleHolder(firstCid));
        }
    }



    private void setupFragments() {
        // Tab 0 is the only fragment this transaction leaves visible.
        currentTab = 0;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever is already in the container before adding the first fragment;
        // the other two are added hidden so later switches only show and hide.
        transaction.replace(R.id.main_container, homeFragment);
        transaction.add(R.id.main_container, classifyFragment);
        transaction.hide(classifyFragment);
        transaction.add(R.id.main_container, myFragment);
        transaction.hide(myFragment);

        transaction.commit();

        tabViews[0].setSelected(true);
    }

    @Override
    public void initData() {


        // 0 when absent, which keeps tab 0.
        final int exitNo=getIntent().getIntExtra("shop_no",0);
        firstCid = getIntent().getStringExtra("first_cid");

        cartCountView = findViewById(R.id.shop_cart_num_tv);

        cartLayout = findViewById(R.id.shop_cart_layout);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ShopCarActivity.class);
                startActivity(intent);
            }
        });



        initTabs();

        homeFragment = ShopHomeFragment.newInstance("");
        classifyFragment = ShopClassifyFragment.newInstance("");
        myFragment = ShopMineFragment.newInstance("");

        fragments = new Fragment[]{ homeFragment, classifyFragment,myFragment};
        setupFragments();
        if (exitNo > 0) {
            // Posted so the tabs' fragments have started, and subscribed, when the tab is chosen.
            cartLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Maps shop_no to a tab: 2 gives 1, 3 gives 2, and 1 or any other positive
                    // value gives 0; e.g. shop_no 3 opens tab 2.
                    switchTab(exitNo == 2 ? 1 : exitNo == 3 ? 2 : 0);
                }
            });
        }

        loadCartCount();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCar(IndexHolder holder) {

        // Only value 1 reloads the badge; other values are ignored.
        if (holder.value==1){
            loadCartCount();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends both subscriptions made in onStart, so no cart update reaches a destroyed screen.
        EventDispatcher.getInstance().unsubscribe(28, this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEvent(Event e) {
        if (e == null) {
            return;
        }
        switch (e.getType()) {


            case 28:
                loadCartCount();
                break;



            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start; EventBus rejects registering the same subscriber twice, hence
        // the isRegistered check.
        EventDispatcher.getInstance().subscribe(28, this);
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 1 here, unlike 0 in initData, so a new intent without the extra returns to
        // tab 0.
        int exitNo=intent.getIntExtra("shop_no",1);
        String titleName = intent.getStringExtra("title_name");
        firstCid = intent.getStringExtra("first_cid");
        // Values 1, 2 and 3 select tabs 0, 1 and 2, and any other positive value selects 0. A
        // value of 0 or less leaves the tab unchanged, though firstCid has still been updated.
        if (exitNo>0){

            switch (exitNo){

                case 1:
                    switchTab(0);
                    break;
                case 2:
                    switchTab(1);
                    break;
                case 3:
                    switchTab(2);
                    break;
                default:
                    switchTab(0);
                    break;
            }
        }
    }

    /**
     * Maps the clicked tab view's id to its index; an unrecognised id selects tab 0.
     */
    public void onTabViewClick(View view) {
        int where = 0;
        int id = view.getId();
        if (id == R.id.tab_shop_home) {
            where = 0;
        } else if (id == R.id.tab_shop_classify) {
            where = 1;
        } else if (id == R.id.tab_my) {
            where = 2;
        }
        switchTab(where);
    }
}
