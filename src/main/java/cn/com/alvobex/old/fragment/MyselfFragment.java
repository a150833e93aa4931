/*
 * Builds the account tab: a header with avatar and phone, a set of order shortcuts, a coupon
 * banner and two four-column icon grids, each of which opens another screen when tapped. One
 * loggedIn flag decides whether most taps open their target screen or LoginActivity, and whether
 * initData fills the header from AppPrefs. updateLoginState reloads that flag from shared
 * preferences. initViews finds the views and builds the grid adapters, and initEvents attaches
 * handlers to those adapters. Login changes arrive as sticky LimitHolder events through EventBus,
 * which the fragment registers for in onStart and unregisters from in onDestroy.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.AddressManageActivity;
import cn.com.alvobex.old.activity.LoginActivity;
import cn.com.alvobex.old.activity.MyAccountActivity;
import cn.com.alvobex.old.activity.MyCollectionActivity;
import cn.com.alvobex.old.activity.MyFmActivity;
import cn.com.alvobex.old.activity.MyOrderNewActivity;
import cn.com.alvobex.old.activity.mybalance.MyBalanceActivity;
import cn.com.alvobex.old.cc.activity.SettingActivity;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.old.activity.shop.ShopActivity;
import cn.com.alvobex.old.activity.shop.ShopOrderActivity;
import cn.com.alvobex.old.adapter.MyServiceAdapter;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.CommonImageBean;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.util.StatusBarUtil2;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.passport.PassportManager;

public class MyselfFragment extends BasicFragment implements View.OnClickListener {
    private CircleImageView avatar;
    private TextView phoneText;
    private RelativeLayout topMessageLayout;
    private ImageView couponImage;
    private RelativeLayout allCoursesLayout;
    private LinearLayout purchaseFormLayout;
    private LinearLayout toBePaidLayout;
    private LinearLayout paymentMadeLayout;
    private LinearLayout refundLayout;
    /**
     * Cached copy of the stored login flag. Only updateLoginState writes it, so it can be stale
     * until that method runs again, for example on the next LimitHolder event.
     */
    private boolean loggedIn;
    private TextView customerPhoneText;
    private RecyclerView myServiceGrid, otherServiceGrid;
    private MyServiceAdapter myServiceAdapter, otherServiceAdapter;
    /**
     * The order of items here fixes the positions that the click switch in initEvents relies on.
     * Indexes 0 to 3 must stay in step with the cases there.
     */
    private List<CommonImageBean> myServiceItems = new ArrayList<>();
    private List<CommonImageBean> otherServiceItems = new ArrayList<>();

    /**
     * Rereads the login flag. When the user is logged out, it resets the header to the placeholder
     * avatar and the go-login prompt. It never fills in the logged-in header itself; initData does
     * that, so a full refresh needs this method first and then initData.
     */
    private void updateLoginState() {
        loggedIn = SharedPreferenceUtil.getBoolean(getActivity(), SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        if (!loggedIn) {
            avatar.setImageResource(R.drawable.avatar_placeholder);
            phoneText.setText(ResourceUtils.getString2(R.string.go_login));
        }
    }

    /**
     * Returns a fresh fragment with no argument bundle attached.
     */
    public static MyselfFragment newInstance(String param1) {

        return new MyselfFragment();
    }


    @Override
    public void initData() {
        // Relies on loggedIn having been refreshed already. When the flag is false, the header
        // keeps whatever updateLoginState set.
        if (loggedIn) {
            String phone = AppPrefs.getUserPhone(getActivity());
            // An empty stored phone keeps the current text instead of blanking it.
            if (!TextUtils.isEmpty(phone))
                phoneText.setText(phone);
            // The same placeholder is passed for both the loading and the error image, so a
            // missing or failing avatar URL still shows the default picture.
            GlideImageLoader.loadCroppedWithPlaceholder(getActivity(), avatar, AppPrefs.getAvatarUrl(getActivity()), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
    }

    @Override
    public void initViews() {
        avatar = rootView.findViewById(R.id.frag5_avatar);
        phoneText = rootView.findViewById(R.id.user_phone);
        TextView userClassText = rootView.findViewById(R.id.user_class);
        topMessageLayout = rootView.findViewById(R.id.frag5_top_message_layout);
        couponImage = rootView.findViewById(R.id.my_welcome_coupon);
        allCoursesLayout = rootView.findViewById(R.id.all_courses_layout);
        purchaseFormLayout = rootView.findViewById(R.id.purchase_form_layout);
        toBePaidLayout = rootView.findViewById(R.id.to_be_paid_layout);
        paymentMadeLayout = rootView.findViewById(R.id.payment_made_layout);
        refundLayout = rootView.findViewById(R.id.refund_layout);
        LinearLayout liLayout = rootView.findViewById(R.id.frag5_li_layout);
        NestedScrollView scrollView = rootView.findViewById(R.id.frag5_sv);
        RelativeLayout rootLayout = rootView.findViewById(R.id.frag5_layout);
        customerPhoneText = rootView.findViewById(R.id.my_cus_phone_tv);
        myServiceGrid = rootView.findViewById(R.id.my_service_grid);
        // Nested scrolling is off so the grid lays out all its rows and the surrounding scroll
        // view does the scrolling. Making the grid non-focusable keeps it from taking focus.
        myServiceGrid.setNestedScrollingEnabled(false);
        // Four columns, so the four my-service items fill exactly one row.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        myServiceGrid.setLayoutManager(layoutManager);
        myServiceGrid.setFocusable(false);
        otherServiceGrid = rootView.findViewById(R.id.other_service_grid);
        otherServiceGrid.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager2 = new GridLayoutManager(activity, 4);
        otherServiceGrid.setLayoutManager(layoutManager2);
        otherServiceGrid.setFocusable(false);

        // The item lists are fields that outlive a rebuilt view. Clearing them first stops a
        // second run of initViews from appending duplicate icons.
        myServiceItems.clear();
        myServiceItems.add(new CommonImageBean(R.drawable.my_wealth_icon, ResourceUtils.getString2(R.string.my_wealth)));
        myServiceItems.add(new CommonImageBean(R.drawable.my_concern_img, ResourceUtils.getString2(R.string.my_concern)));
        myServiceItems.add(new CommonImageBean(R.drawable.my_address_icon, ResourceUtils.getString2(R.string.my_address)));
        myServiceItems.add(new CommonImageBean(R.drawable.my_set_icon, ResourceUtils.getString2(R.string.set)));
        myServiceAdapter = new MyServiceAdapter(activity, myServiceItems);
        myServiceGrid.setAdapter(myServiceAdapter);

        otherServiceItems.clear();
        // With only two items, this grid shows a single row of four cells with two of them filled.
        otherServiceItems.add(new CommonImageBean(R.drawable.zg_shop_icon, ResourceUtils.getString2(R.string.zg_shop)));
        otherServiceItems.add(new CommonImageBean(R.drawable.my_fm_icon, ResourceUtils.getString2(R.string.my_fm)));
        otherServiceAdapter = new MyServiceAdapter(activity, otherServiceItems);
        otherServiceGrid.setAdapter(otherServiceAdapter);

        // Shrinks the base class's top bar by the status bar height and removes its padding. This
        // assumes the bar has a fixed pixel height: for example, 200 px minus a 60 px status bar
        // gives 140 px.
        if(topLayout!=null){
            ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
            layoutParams.height = layoutParams.height - StatusBarUtil2.getStatusBarHeight();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            topLayout.setLayoutParams(layoutParams);
            topLayout.setPadding(0, 0, 0, 0);
        }
        // Sets loggedIn from storage so that later taps and initData read the stored value, and
        // shows the logged-out header when needed.
        updateLoginState();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myself, container, false);

    }

    @Override
    public void initEvents() {
        topMessageLayout.setOnClickListener(this);
        couponImage.setOnClickListener(this);
        allCoursesLayout.setOnClickListener(this);
        purchaseFormLayout.setOnClickListener(this);
        toBePaidLayout.setOnClickListener(this);
        paymentMadeLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        customerPhoneText.setOnClickListener(this);
        // Positions follow myServiceItems: 0 balance, 1 collection, 2 address management, 3
        // settings. Each tap is tracked first. The first three need login and otherwise open
        // LoginActivity, while settings opens either way.
        myServiceAdapter.setOnItemClickListener(new MyServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positon) {
                switch (positon) {
                    case 0://我的财富
                        StatisticsTracker.trackMyWealth(getActivity());
                        if (loggedIn) {
                            Intent intent = new Intent(getActivity(), MyBalanceActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1://我的关注
                        StatisticsTracker.trackMyCollection(getActivity());
                        if (loggedIn) {
                            Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2://地址管理
                        StatisticsTracker.trackMyAddress(getActivity());
                        if (loggedIn) {
                            Intent intent = new Intent(getActivity(), AddressManageActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 3://设置
                        StatisticsTracker.trackMySetting(getActivity());
                        startActivity(new Intent(getActivity(), SettingActivity.class));
                        break;
                }

            }
        });
        // Position 0 opens the shop with no login check and no tracking. Position 1 is tracked and
        // opens the FM screen only when logged in, otherwise LoginActivity.
        otherServiceAdapter.setOnItemClickListener(new MyServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(activity, ShopActivity.class));
                        break;
                    case 1:
                        StatisticsTracker.trackMyFm(getActivity());
                        if (loggedIn) {
                            Intent intent = new Intent(getActivity(), MyFmActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Every order entry opens MyOrderNewActivity, with initTabNum
        // choosing the starting tab: 0 for all courses and purchase form, 1 for to be paid, 2 for
        // paid, 3 for refund. A logged-out user is sent to LoginActivity instead.
        switch (v.getId()) {
            case R.id.frag5_top_message_layout://账户设置
                StatisticsTracker.trackMyAccount(getActivity());
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_welcome_coupon://优惠券
                if (loggedIn) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    // The uid is appended after a question mark, so couponPageUrl must not already
                    // carry a query string.
                    intent.putExtra("WebActivity_data", CommonUtil.couponPageUrl + "?uid=" + PassportManager.getInstance().getUserUid());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.all_courses_layout://全部课程
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent.putExtra("initTabNum", 0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.purchase_form_layout:
                StatisticsTracker.trackMyOrder(getActivity());
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent.putExtra("initTabNum", 0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.to_be_paid_layout://待付款
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent.putExtra("initTabNum", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.payment_made_layout://已支付
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent.putExtra("initTabNum", 2);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.refund_layout://退款
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), MyOrderNewActivity.class);
                    intent.putExtra("initTabNum", 3);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.all_orders_layout://所有订单
                if (loggedIn) {
                    Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                    intent.putExtra("initTabNum", 0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_cus_phone_tv:
                // Dials the customer number taken from string resources, whether or not the user
                // is logged in.
                AppHelper.dialPhone(activity, ResourceUtils.getString2(R.string.customer_phone));
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onStop keeps events arriving while the fragment is
        // stopped but still alive.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, the latest LimitHolder is delivered as soon as onStart
     * registers, even if it was posted earlier. MAIN thread mode lets the handler touch views
     * directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LimitHolder holder) {
        // Reloads the flag before the switch so that initData and the header see the current login
        // state.
        updateLoginState();
        // Values 0 and 5 refill the header. Value 7 shows the coupon banner only when the stored
        // COUPON_BANNER int is exactly 1; the default of 0 hides it. Any other value only runs
        // updateLoginState.
        switch (holder.value) {

            case 0:
                initData();
                break;
            case 5:
                initData();
                break;
            case 7:
                int couponBanner = SharedPreferenceUtil.getInt(getActivity(), SharedPreferenceUtil.AttrInfo.COUPON_BANNER, 0);
                if (couponBanner == 1) {
                    couponImage.setVisibility(View.VISIBLE);
                } else {
                    couponImage.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per instance, but unregistering waits for onDestroy. The
        // check avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

}
