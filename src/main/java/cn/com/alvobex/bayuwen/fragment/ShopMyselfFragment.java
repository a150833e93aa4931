/*
 * Builds the shop's "my" page: entries for all orders, the cart, collections, the to-be-paid,
 * to-be-received and to-be-reviewed order lists, refunds, and a customer-service phone number.
 * initData reads the login flag from shared preferences, and sticky login events re-read it. Each
 * entry except the phone number opens LoginActivity instead while that flag is false. On every
 * resume while logged in, the fragment fetches the pending-order counts and shows them as badges.
 * It keeps the to-be-reviewed count to pass to the review center. The fragment registers with
 * EventBus in onStart and unregisters in onDestroy.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.activity.shop.ConstumerServiceListActivity;
import cn.com.alvobex.bayuwen.activity.shop.MyShopCollectActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopCarActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopCommentsCenterActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopOrderActivity;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.OrderBubbleNumBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import app.shared.lib.core.request.shop.OrderBubbleRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopMyselfFragment extends BasicFragment implements View.OnClickListener {

    public TextView  titleView , cusPhoneText;
    public NestedScrollView scrollView;
    public RelativeLayout shopCartLayout;
    public RelativeLayout myCollectionLayout;
    public RelativeLayout allOrdersLayout;
    public RelativeLayout toBePaidLayout;
    public RelativeLayout toBeReceivedLayout;
    public RelativeLayout toBeEvaluatedLayout;
    public LinearLayout contentLayout;
    public RelativeLayout frag5Layout;
    public LinearLayout refundLayout ;
    /**
     * Count badges; each is hidden when its count is 0 or less, or when the count request returns
     * no data.
     */
    public TextView toBePaidNum , toBeReceivedNum ,toBeEvaluatedNum;
    /**
     * Refreshed only by initData; onResume and every guarded click read it.
     */
    public boolean isLoggedIn;//是否已经登陆

    /**
     * Last wait_evaluate count from the server. It is 0 until a request succeeds and keeps its old
     * value after a failed one.
     */
    public int waitEvaluateCount = 0;//待评价商品数量

    /**
     * Requests the three counts and updates one badge per count. A count above 0 gets styled and
     * shown, above 99 it reads "99+", and 0 or less hides the badge. Example: wait_pay 150 shows
     * "99+" on the wide background, 7 shows "7" on the oval.
     */
    private void applyStatusBarPadding() {
        new OrderBubbleRequest(hostActivity, new ResultCallback<OrderBubbleNumBean>() {
            @Override
            public void onResult(OrderBubbleNumBean orderBubbleNumBean, ErrorMsg msg) {
                if (orderBubbleNumBean != null){
                    if (orderBubbleNumBean.getWait_evaluate() > 0){
                        setBadgeStyle(toBeEvaluatedNum, orderBubbleNumBean.getWait_evaluate());
                        toBeEvaluatedNum.setVisibility(View.VISIBLE);
                        if (orderBubbleNumBean.getWait_evaluate() > 99){
                            toBeEvaluatedNum.setText("99+");
                        }else if(!TextUtils.isEmpty(String.valueOf(orderBubbleNumBean.getWait_evaluate()))){
                            toBeEvaluatedNum.setText(String.valueOf(orderBubbleNumBean.getWait_evaluate()));
                        }
                    }else {
                        toBeEvaluatedNum.setVisibility(View.GONE);
                    }

                    // Recorded even when 0, so the review center receives the current count.
                    waitEvaluateCount = orderBubbleNumBean.getWait_evaluate();

                    if (orderBubbleNumBean.getWait_pay() > 0){
                        setBadgeStyle(toBePaidNum, orderBubbleNumBean.getWait_pay());
                        toBePaidNum.setVisibility(View.VISIBLE);
                        if (orderBubbleNumBean.getWait_pay() > 99){
                            toBePaidNum.setText("99+");
                        }else if(!TextUtils.isEmpty(String.valueOf(orderBubbleNumBean.getWait_pay()))){
                            toBePaidNum.setText(String.valueOf(orderBubbleNumBean.getWait_pay()));
                        }
                    }else {
                        toBePaidNum.setVisibility(View.GONE);
                    }

                    if (orderBubbleNumBean.getWait_recipient() > 0){
                        setBadgeStyle(toBeReceivedNum, orderBubbleNumBean.getWait_recipient());
                        toBeReceivedNum.setVisibility(View.VISIBLE);
                        if (orderBubbleNumBean.getWait_recipient() > 99){
                            toBeReceivedNum.setText("99+");
                        }else if(!TextUtils.isEmpty(String.valueOf(orderBubbleNumBean.getWait_recipient()))){
                            toBeReceivedNum.setText(String.valueOf(orderBubbleNumBean.getWait_recipient()));
                        }
                    }else {
                        toBeReceivedNum.setVisibility(View.GONE);
                    }
                }else {
                    // With no data the error message is not shown; all three badges are simply
                    // hidden.
                    toBeEvaluatedNum.setVisibility(View.GONE);
                    toBePaidNum.setVisibility(View.GONE);
                    toBeReceivedNum.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_myself, container, false);
    }

    @Override
    public void initViews() {
        // Every view is looked up here; loadData attaches listeners to them, so it must run after
        // this method.
        titleView = rootView.findViewById(R.id.title_name);
        titleView.setText(getResources().getString(R.string.my));
        shopCartLayout = (RelativeLayout) rootView.findViewById(R.id.shop_cart_layout);
        myCollectionLayout = rootView.findViewById(R.id.my_collection_icon_layout);
        allOrdersLayout = (RelativeLayout) rootView.findViewById(R.id.all_orders_layout);
        toBePaidLayout = (RelativeLayout) rootView.findViewById(R.id.shop_to_be_paid_layout);
        toBeReceivedLayout = (RelativeLayout) rootView.findViewById(R.id.shop_to_be_received_layout);
        toBeEvaluatedLayout = (RelativeLayout) rootView.findViewById(R.id.shop_to_be_evaluated_layout);
        refundLayout = (LinearLayout)rootView.findViewById(R.id.shop_refund_layout);
        toBeEvaluatedNum = (TextView) rootView.findViewById(R.id.tobe_evaluated_num);
        toBePaidNum = (TextView) rootView.findViewById(R.id.tobe_paid_num);
        toBeReceivedNum = (TextView) rootView.findViewById(R.id.tobe_received_num);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.frag5_li_layout);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.frag5_sv);
        frag5Layout = (RelativeLayout) rootView.findViewById(R.id.frag5_layout);
        cusPhoneText = rootView.findViewById(R.id.my_cus_phone_tv);
    }

    @Override
    public void loadData() {
        // The fragment itself handles every click and dispatches on the view id in onClick.
        allOrdersLayout.setOnClickListener(this);
        shopCartLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        toBePaidLayout.setOnClickListener(this);
        toBeReceivedLayout.setOnClickListener(this);
        toBeEvaluatedLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        cusPhoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_orders_layout:
                // Passes tab index 0 to ShopOrderActivity; the paid and received entries below
                // pass 1 and 3.
                if (isLoggedIn){
                    Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                    intent.putExtra("initTabNum", 0);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shop_cart_layout:
                if (isLoggedIn){
                    startActivity(new Intent(hostActivity, ShopCarActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.my_collection_icon_layout:
                if (isLoggedIn){
                    startActivity(new Intent(getActivity(), MyShopCollectActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shop_to_be_paid_layout:
                if (isLoggedIn){
                    Intent intent2 = new Intent(getActivity(), ShopOrderActivity.class);
                    intent2.putExtra("initTabNum", 1);
                    startActivity(intent2);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shop_to_be_received_layout:
                if (isLoggedIn){
                    Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                    intent.putExtra("initTabNum", 3);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shop_to_be_evaluated_layout:
                if (isLoggedIn){
                    // Passes the count from the last badge response, or 0 if none has arrived yet.
                    ShopCommentsCenterActivity.start(hostActivity,waitEvaluateCount);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.shop_refund_layout:
                if (isLoggedIn){
                    ConstumerServiceListActivity.start(hostActivity);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.id_back:
                Intent intent = new Intent(hostActivity, ShopActivity.class);
                intent.putExtra("shop_no", 1);
                startActivity(intent);
                break;
            case R.id.my_cus_phone_tv:
                // Dials the number held in the customer_phone string resource.
                CacheDirUtils.callPhone(hostActivity, ResourceUtil.getString(R.string.customer_phone));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart so the event bus holds no reference after the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Being sticky, a login event posted before registration is still delivered when onStart
     * registers. MAIN delivery runs initData on the UI thread. Types 0 and 5 both re-read the
     * login flag, and other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent event) {
        if (event.type == 0) {
            initData();
        }else if (event.type == 5){
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched only when logged in; otherwise the badges keep their current state.
        if (isLoggedIn){
            applyStatusBarPadding();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws if an object
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setBadgeStyle(TextView textView, int num) {
        // Returns early without a host activity, because the drawables below are loaded through
        // it.
        if(hostActivity == null){return;}
        textView.setPadding((int) getResources().getDimension(R.dimen.dyw_px_11), (int) getResources().getDimension(R.dimen.dyw_px_5),
                (int) getResources().getDimension(R.dimen.dyw_px_11), (int) getResources().getDimension(R.dimen.dyw_px_5));
        // Counts above 9, which means two digits or "99+", get horizontal padding and the
        // rounded-rectangle background. A single digit gets no padding and the oval background.
        if (num > 9) {
            textView.setPadding((int) getResources().getDimension(R.dimen.dyw_px_11), (int) getResources().getDimension(R.dimen.dyw_px_5),
                    (int) getResources().getDimension(R.dimen.dyw_px_11), (int) getResources().getDimension(R.dimen.dyw_px_5));
            textView.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.xiangkuang00a5a8_15));
        } else {
            textView.setPadding(0, 0, 0, 0);
            textView.setBackground(ContextCompat.getDrawable(hostActivity, R.drawable.xiangkuang00a5a8_15_oval));
        }
    }

    @Override
    public void initData() {

        // Defaults to logged out when the preference is absent.
        isLoggedIn = SharedPreferenceUtil.getBoolean2(getActivity(), SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
    }

    /**
     * Creates a new instance of this fragment; the parameter is not used.
     *
     * @return A new instance of fragment ShopMyselfFragment.
     */
    public static ShopMyselfFragment newInstance(String param1) {
        ShopMyselfFragment fragment = new ShopMyselfFragment();
        return fragment;
    }

    @Override
    public String getPageName() {
        return "我的";
    }
}
