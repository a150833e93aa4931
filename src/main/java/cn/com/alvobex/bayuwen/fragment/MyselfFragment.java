/*
 * Builds the "我的" screen. initViews finds the views, fills two four-column grids with fixed icon
 * and label tiles, and then reads the stored login flag into isLoggedIn. initData fills the phone
 * and avatar when that flag is set, and loadData wires the click listeners. Account, order, coupon
 * and most tile clicks open their target activity when isLoggedIn is true and LoginActivity
 * otherwise. The fragment registers with the default EventBus in onStart and unregisters in
 * onDestroy; a sticky login event re-reads the flag and, depending on its code, refreshes the user
 * data or the coupon banner.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.AddressManageActivity;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.activity.MyAccountActivity;
import cn.com.alvobex.bayuwen.activity.MyCollectionActivity;
import cn.com.alvobex.old.activity.MyFmActivity;
import cn.com.alvobex.bayuwen.activity.MyOrderNewActivity;
import cn.com.alvobex.bayuwen.activity.MyWealthActivity;
import cn.com.alvobex.old.cc.activity.SettingActivity;
import cn.com.alvobex.bayuwen.activity.WebActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopOrderActivity;
import cn.com.alvobex.bayuwen.adapter.MyServiceAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.CommonImageBean;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import lib.app.base.core.account.AccountUtil;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.api.ApiConfig;
import lib.app.base.core.util.StatUtil;
import shared.base.app.core.util.MediaUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * “我的” Fragment
 */
public class MyselfFragment extends BasicFragment implements View.OnClickListener {

    public RelativeLayout topMessageLayout;
    public CircleImageView avatarView;
    public TextView phoneText;
    public TextView userClassText;
    public ImageView welcomeCouponView;
    public RelativeLayout allCoursesLayout;
    public LinearLayout toBePaidLayout;
    public LinearLayout paymentMadeLayout;
    public LinearLayout refundLayout;
    public LinearLayout purchaseFormLayout;
    public LinearLayout sectionLayout;
    public NestedScrollView scrollView;
    public RelativeLayout rootLayout;
    public TextView customerPhoneText;
    public RecyclerView serviceGrid;
    public RecyclerView otherServiceGrid;
    public MyServiceAdapter serviceAdapter;
    public MyServiceAdapter otherServiceAdapter;
    /**
     * Position in this list is the index the tile listener in loadData switches on, so reordering
     * the adds changes which activity each tile opens.
     */
    public List<CommonImageBean> serviceItems = new ArrayList<>();
    public List<CommonImageBean> otherServiceItems = new ArrayList<>();
    /**
     * Cached copy of the stored login flag, written by applyStatusBarPadding. Click handlers read
     * this field rather than preferences, so it reflects the state as of the last call to that
     * method.
     */
    public boolean isLoggedIn;
    /**
     * Tab index passed as initTabNum so the order screen opens on its first tab.
     */
    public static final int POSITION_FIRST = 0;

    public static MyselfFragment newInstance(String param) {
        MyselfFragment fragment = new MyselfFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false, so adding the view to parent is left to the caller; attaching
        // here as well would add it twice.
        return inflater.inflate(R.layout.fragment_myself, parent, false);
    }

    @Override
    public String getPageName() {
        return "我的";
    }

    // Reads the stored login state and shows the logged-out placeholders when needed
    private void applyStatusBarPadding() {
        // Defaults to false when the key was never written, so a first launch shows the logged-out
        // placeholders.
        isLoggedIn = SharedPreferenceUtil.getBoolean2(getActivity(), SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        // Only the logged-out case touches the views here; the logged-in avatar and phone are
        // filled by initData.
        if(!isLoggedIn){
            avatarView.setImageResource(R.drawable.avatar_placeholder);
            phoneText.setText(ResourceUtil.getString(R.string.go_login));
        }
    }

    @Override
    public void initData() {

        // Depends on isLoggedIn having been read already, by initViews or by onLoginEvent. When it
        // is false nothing changes and the placeholders stay.
        if(isLoggedIn) {
            String phone = AccountUtil.getPhone(getActivity());
            // An empty or null stored phone keeps the current text instead of blanking it.
            if (!TextUtils.isEmpty(phone)) {
                phoneText.setText(phone);
            }
            // The placeholder is given as both the loading and the error image, so a missing or
            // failing avatar URL still shows it.
            ImageLoader.load(getActivity(), avatarView, AccountUtil.getAvatarUrl(getActivity()),
                    R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
    }

    @Override
    public void initViews() {

        // convertView is the layout inflated in onCreateContentView. Each lookup assumes the id
        // exists with the cast type; a wrong type throws ClassCastException here, and a missing id
        // gives null and fails when the field is first used.
        avatarView = (CircleImageView) convertView.findViewById(R.id.frag5_avatar);
        phoneText = (TextView) convertView.findViewById(R.id.user_phone);
        userClassText = (TextView) convertView.findViewById(R.id.user_class);
        topMessageLayout = (RelativeLayout) convertView.findViewById(R.id.frag5_top_message_layout);
        welcomeCouponView = (ImageView) convertView.findViewById(R.id.my_welcome_coupon);
        allCoursesLayout = (RelativeLayout) convertView.findViewById(R.id.all_courses_layout);
        purchaseFormLayout = (LinearLayout) convertView.findViewById(R.id.purchase_form_layout);
        toBePaidLayout = (LinearLayout) convertView.findViewById(R.id.to_be_paid_layout);
        paymentMadeLayout = (LinearLayout) convertView.findViewById(R.id.payment_made_layout);
        refundLayout = (LinearLayout) convertView.findViewById(R.id.refund_layout);
        sectionLayout = (LinearLayout) convertView.findViewById(R.id.frag5_li_layout);
        scrollView = (NestedScrollView) convertView.findViewById(R.id.frag5_sv);
        rootLayout = (RelativeLayout) convertView.findViewById(R.id.frag5_layout);

        customerPhoneText = (TextView) convertView.findViewById(R.id.my_cus_phone_tv);

        serviceGrid = (RecyclerView)convertView.findViewById(R.id.my_service_grid);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page instead of
        // the grid taking the gesture.
        serviceGrid.setNestedScrollingEnabled(false);
        // Four spans put the four service tiles in one row; the two-tile grid below uses the same
        // span count.
        GridLayoutManager manager = new GridLayoutManager(hostActivity, 4);
        serviceGrid.setLayoutManager(manager);
        // Keeping the grid unfocusable stops it from taking focus on layout, which could make the
        // enclosing scroll view jump to it.
        serviceGrid.setFocusable(false);

        otherServiceGrid = (RecyclerView)convertView.findViewById(R.id.other_service_grid);
        otherServiceGrid.setNestedScrollingEnabled(false);
        GridLayoutManager otherManager = new GridLayoutManager(hostActivity, 4);
        otherServiceGrid.setLayoutManager(otherManager);
        otherServiceGrid.setFocusable(false);

        // Cleared first because the list is a field created once; if initViews runs again for a
        // recreated view, the tiles are not appended a second time.
        serviceItems.clear();
        // Fixed order: 0 wealth, 1 concern, 2 address, 3 settings. This matches the case numbers
        // in the serviceAdapter listener.
        serviceItems.add(new CommonImageBean(R.drawable.my_wealth_icon, ResourceUtil.getString(R.string.my_wealth)));
        serviceItems.add(new CommonImageBean(R.drawable.my_concern_img, ResourceUtil.getString(R.string.my_concern)));
        serviceItems.add(new CommonImageBean(R.drawable.my_address_icon, ResourceUtil.getString(R.string.my_address)));
        serviceItems.add(new CommonImageBean(R.drawable.my_set_icon, ResourceUtil.getString(R.string.set)));
        serviceAdapter = new MyServiceAdapter(hostActivity, serviceItems);
        serviceGrid.setAdapter(serviceAdapter);

        otherServiceItems.clear();
        // 0 shop, 1 fm, matching the cases in the otherServiceAdapter listener.
        otherServiceItems.add(new CommonImageBean(R.drawable.zg_shop_icon, ResourceUtil.getString(R.string.zg_shop)));
        otherServiceItems.add(new CommonImageBean(R.drawable.my_fm_icon, ResourceUtil.getString(R.string.my_fm)));
        otherServiceAdapter = new MyServiceAdapter(hostActivity, otherServiceItems);
        otherServiceGrid.setAdapter(otherServiceAdapter);
        // Runs last because it writes to avatarView and phoneText, which are looked up above.
        applyStatusBarPadding();
    }

    @Override
    public void loadData() {
        // Needs initViews to have run first, because every view and adapter field is null before
        // that.
        topMessageLayout.setOnClickListener(this);
        welcomeCouponView.setOnClickListener(this);
        allCoursesLayout.setOnClickListener(this);
        purchaseFormLayout.setOnClickListener(this);
        paymentMadeLayout.setOnClickListener(this);
        toBePaidLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);

        customerPhoneText.setOnClickListener(this);

        // Each logged-in tile records its tap through StatUtil before checking login, so the tap
        // is counted even when the user is sent to LoginActivity.
        serviceAdapter.setOnItemClickLitener(new MyServiceAdapter.MyServiceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                switch (position){
                    //我的财富
                    case 0:
                        StatUtil.trackWealth(MyselfFragment.this.getActivity());
                        // Reads the cached flag through the static accessor. For example, tapping
                        // position 2 while logged out opens LoginActivity, not
                        // AddressManageActivity.
                        if(isUserLoggedIn(MyselfFragment.this)) {
                            intent = new Intent(MyselfFragment.this.getActivity(), MyWealthActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }else {
                            intent = new Intent(MyselfFragment.this.getActivity(), LoginActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }
                        break;
                    //收藏
                    case 1:
                        StatUtil.trackCollection(MyselfFragment.this.getActivity());
                        if(isUserLoggedIn(MyselfFragment.this)) {
                            intent = new Intent(MyselfFragment.this.getActivity(), MyCollectionActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }else {
                            intent = new Intent(MyselfFragment.this.getActivity(), LoginActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }
                        break;
                    //收货地址
                    case 2:
                        StatUtil.trackAddress(MyselfFragment.this.getActivity());
                        if(isUserLoggedIn(MyselfFragment.this)) {
                            intent = new Intent(MyselfFragment.this.getActivity(), AddressManageActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }else {
                            intent = new Intent(MyselfFragment.this.getActivity(), LoginActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }
                        break;
                    //设置
                    case 3:
                        // Settings is the only tile in this grid that opens without a login check.
                        StatUtil.trackSetting(MyselfFragment.this.getActivity());
                        intent = new Intent(MyselfFragment.this.getActivity(), SettingActivity.class);
                        MyselfFragment.this.startActivity(intent);
                        break;
                }
            }
        });

        otherServiceAdapter.setOnItemClickLitener(new MyServiceAdapter.MyServiceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                switch (position){
                    //商城
                    case 0:
                        // The shop tile opens without a login check and records no StatUtil event,
                        // unlike the fm tile below.
                        intent = new Intent(MyselfFragment.getHostActivity(MyselfFragment.this),
                                ShopActivity.class);
                        MyselfFragment.this.startActivity(intent);
                        break;
                    case 1:
                        StatUtil.trackFm(MyselfFragment.this.getActivity());
                        if(isUserLoggedIn(MyselfFragment.this)) {
                            intent = new Intent(MyselfFragment.this.getActivity(), MyFmActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }else {
                            intent = new Intent(MyselfFragment.this.getActivity(), LoginActivity.class);
                            MyselfFragment.this.startActivity(intent);
                        }
                        break;
                    // Positions outside the two listed tiles do nothing.
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; until onDestroy the fragment keeps receiving
        // events even while stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The account tap is tracked before the login check, so it is counted in both
            // branches.
            case R.id.frag5_top_message_layout:
                StatUtil.trackAccount(getActivity());
                if(isLoggedIn) {
                    startActivity(new Intent(getActivity(), MyAccountActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_welcome_coupon:
                if(isLoggedIn) {
                    Intent intent = new Intent(hostActivity, WebActivity.class);
                    // The uid is added as a query parameter with a bare "?", so welcomeCouponUrl
                    // is expected to carry no query string of its own.
                    String url = ApiConfig.welcomeCouponUrl + "?uid=" + UserUtil.getUid(hostActivity);
                    // Passed under the key WebActivity_data; the receiving activity must read the
                    // same key.
                    intent.putExtra("WebActivity_data", url);
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.all_courses_layout:
                if(isLoggedIn) {
                    // The order shortcuts differ only in initTabNum: all courses and purchase form
                    // pass 0, to be paid passes 1, payment made 2 and refund 3.
                    Intent intent1 = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent1.putExtra("initTabNum", POSITION_FIRST);
                    startActivity(intent1);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.all_orders_layout:
                if(isLoggedIn) {
                    Intent intent1 = new Intent(getActivity(), ShopOrderActivity.class);
                    intent1.putExtra("initTabNum", POSITION_FIRST);
                    startActivity(intent1);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.purchase_form_layout:
                StatUtil.trackPurchaseForm(getActivity());
                if(isLoggedIn) {
                    Intent intent2 = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent2.putExtra("initTabNum", POSITION_FIRST);
                    startActivity(intent2);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.to_be_paid_layout:
                if(isLoggedIn) {
                    Intent intent3 = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent3.putExtra("initTabNum", 1);
                    startActivity(intent3);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.payment_made_layout:
                if(isLoggedIn) {
                    Intent intent4 = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent4.putExtra("initTabNum", 2);
                    startActivity(intent4);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.refund_layout:
                if(isLoggedIn) {
                    Intent intent5 = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent5.putExtra("initTabNum", 3);
                    startActivity(intent5);
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_cus_phone_tv:
                // Passes the number held in the customer_phone string resource to MediaUtils.dial.
                MediaUtils.dial(hostActivity, ResourceUtil.getString(R.string.customer_phone));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Accessors used by the anonymous item listeners
    public static boolean isUserLoggedIn(MyselfFragment context) {
        // Returns the cached field, not a fresh preference read, so the value is only as current
        // as the last applyStatusBarPadding call.
        return context.isLoggedIn;
    }

    public static Activity getHostActivity(MyselfFragment context) {
        // Returns the base class's hostActivity field; the shop tile builds its intent from this
        // rather than from getActivity().
        return context.hostActivity;
    }


    /**
     * Because the subscription is sticky, the last login event posted before registration is
     * delivered as soon as onStart registers. MAIN delivers on the UI thread, so the view updates
     * below are allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent event){
        // Re-reads the flag first so that initData and later clicks see the new state; when logged
        // out this also restores the placeholders.
        applyStatusBarPadding();
        // Codes 0 and 5 both refresh the phone and avatar, and code 7 toggles the coupon banner.
        // Any other code only refreshes the login flag.
        if(event.code == 0) {
            initData();
        }else if(event.code == 5){
            initData();
        }else if(event.code == 7){
            // The banner is shown only when COUPON_BANNER is stored as 1. A missing key defaults
            // to 0, which hides it.
            if(SharedPreferenceUtil.getInt2(getActivity(), SharedPreferenceUtil.AttrInfo.COUPON_BANNER, 0) == 1){
                welcomeCouponView.setVisibility(View.VISIBLE);
            }else{
                welcomeCouponView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again on every return to the foreground, but unregistering happens only in
        // onDestroy. The check stops EventBus from throwing on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
