/*
 * Shows the shop's personal page: cart, collection, order tabs, refund list and a customer-service
 * phone link, with count badges on three order tiles. initViews binds the views, and initEvents
 * points every tile at onClick. onResume reloads the badge counts from OrderBubbleNumRequest
 * whenever the user is logged in. onClick sends logged-in users to the matching screen and
 * everyone else to requireLogin, which on success can dispatch an order event. initData does
 * nothing, so the badge counts are the only data this page loads.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.shop.ConstumerServiceListActivity;
import cn.com.alvobex.old.activity.shop.MyShopCollectActivity;
import cn.com.alvobex.old.activity.shop.ShopActivity;
import cn.com.alvobex.old.activity.shop.ShopCarActivity;
import cn.com.alvobex.old.activity.shop.ShopCommentsCenterActivity;
import cn.com.alvobex.old.activity.shop.ShopOrderActivity;
import cn.com.alvobex.old.api.shop.OrderBubbleNumRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.shop.OrderBubbleNumBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ResourceUtils;

import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import service.passport.PassportManager;

public class ShopMineFragment extends BasicFragment implements View.OnClickListener {

    private TextView titleView;

    private RelativeLayout cartLayout, myCollectionLayout, allOrdersLayout
            , toBePaidLayout, toBeReceivedLayout, toBeEvaluatedLayout;
    private LinearLayout refundLayout;

    private TextView customerPhoneView;

    private TextView toBePaidNumView, toBeReceivedNumView, toBeEvaluatedNumView;

    /**
     * Last to-be-evaluated count from the badge request, passed to ShopCommentsCenterActivity. It
     * stays 0 until a request returns data and keeps its last value when a request returns none.
     */
    int toBeEvaluatedCount = 0;

    /**
     * Applies the same rule to each of the three counts. Above 0, the badge is styled and shown,
     * reading 99+ above 99 and the number otherwise; 0 or less hides it. For example 120 reads 99+
     * on the padded rounded background, 12 reads 12 on that same background, and 7 reads 7 on the
     * oval. With no data, all three badges are hidden.
     */
    private void loadOrderBubbleNum() {
        new OrderBubbleNumRequest(activity, new FetchResultListener<OrderBubbleNumBean>() {
            @Override
            public void onResult(OrderBubbleNumBean data, ErrorMsg error) {
                if(data != null){
                    if(data.getWait_evaluate() > 0){
                        updateBadge(toBeEvaluatedNumView, data.getWait_evaluate());
                        toBeEvaluatedNumView.setVisibility(View.VISIBLE);
                        if(data.getWait_evaluate() > 99){
                            toBeEvaluatedNumView.setText("99+");
                        } else {
                            if(!TextUtils.isEmpty(String.valueOf(data.getWait_evaluate()))){
                                toBeEvaluatedNumView.setText(String.valueOf(data.getWait_evaluate()));
                            }
                        }
                    } else {
                        toBeEvaluatedNumView.setVisibility(View.GONE);
                    }
                    // Stored even when 0, so the comments screen gets the latest fetched count.
                    toBeEvaluatedCount = data.getWait_evaluate();

                    if(data.getWait_pay() > 0){
                        updateBadge(toBePaidNumView, data.getWait_pay());
                        toBePaidNumView.setVisibility(View.VISIBLE);
                        if(data.getWait_pay() > 99){
                            toBePaidNumView.setText("99+");
                        } else {
                            if(!TextUtils.isEmpty(String.valueOf(data.getWait_pay()))){
                                toBePaidNumView.setText(String.valueOf(data.getWait_pay()));
                            }
                        }
                    } else {
                        toBePaidNumView.setVisibility(View.GONE);
                    }


                    if(data.getWait_recipient() > 0){
                        updateBadge(toBeReceivedNumView, data.getWait_recipient());
                        toBeReceivedNumView.setVisibility(View.VISIBLE);
                        if(data.getWait_recipient() > 99){
                            toBeReceivedNumView.setText("99+");
                        } else {
                            if(!TextUtils.isEmpty(String.valueOf(data.getWait_recipient()))){
                                toBeReceivedNumView.setText(String.valueOf(data.getWait_recipient()));
                            }
                        }
                    } else {
                        toBeReceivedNumView.setVisibility(View.GONE);
                    }



                } else {
                    toBeEvaluatedNumView.setVisibility(View.GONE);
                    toBePaidNumView.setVisibility(View.GONE);
                    toBeReceivedNumView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The argument is not used; every call returns a fresh fragment.
     */
    public static ShopMineFragment newInstance(String str){
        return new ShopMineFragment();
    }

    /**
     * Picks the badge shape by digit count. Above 9 it keeps the side and top padding from the
     * dimension resources and uses the rounded background; 9 or less drops all padding and uses
     * the oval one. Nothing changes when the fragment has no activity, since the drawables are
     * loaded through it.
     */
    private void updateBadge(TextView textView, int num) {
        if (activity != null) {
            textView.setPadding((int) getResources().getDimension(R.dimen.dyw_px_11),
                    (int) getResources().getDimension(R.dimen.dyw_px_5),
                    (int) getResources().getDimension(R.dimen.dyw_px_11),
                    (int) getResources().getDimension(R.dimen.dyw_px_5));
            if (num > 9) {
                textView.setPadding((int) getResources().getDimension(R.dimen.dyw_px_11),
                        (int) getResources().getDimension(R.dimen.dyw_px_5),
                        (int) getResources().getDimension(R.dimen.dyw_px_11),
                        (int) getResources().getDimension(R.dimen.dyw_px_5));
                textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.xiangkuang00a5a8_15));
            } else {
                textView.setPadding(0, 0, 0, 0);
                textView.setBackground(ContextCompat.getDrawable(activity, R.drawable.xiangkuang00a5a8_15_oval));
            }
        }
    }


    @Override
    public void initViews() {
        // The title text comes from a string resource rather than from the layout.
        titleView = rootView.findViewById(R.id.title_name);
        titleView.setText(getResources().getString(R.string.my));

        cartLayout = rootView.findViewById(R.id.shop_cart_layout);
        myCollectionLayout = rootView.findViewById(R.id.my_collection_icon_layout);
        allOrdersLayout = rootView.findViewById(R.id.all_orders_layout);
        toBePaidLayout = rootView.findViewById(R.id.shop_to_be_paid_layout);
        toBeReceivedLayout = rootView.findViewById(R.id.shop_to_be_received_layout);
        toBeEvaluatedLayout = rootView.findViewById(R.id.shop_to_be_evaluated_layout);

        refundLayout = rootView.findViewById(R.id.shop_refund_layout);

        toBeEvaluatedNumView = rootView.findViewById(R.id.tobe_evaluated_num);
        toBePaidNumView = rootView.findViewById(R.id.tobe_paid_num);
        toBeReceivedNumView = rootView.findViewById(R.id.tobe_received_num);

        LinearLayout frag5LiLayout = rootView.findViewById(R.id.frag5_li_layout);
        NestedScrollView frag5Sv = rootView.findViewById(R.id.frag5_sv);
        RelativeLayout rlFirst = rootView.findViewById(R.id.frag5_layout);

        customerPhoneView = rootView.findViewById(R.id.my_cus_phone_tv);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_myself, container, false);
    }



    /**
     * Left empty: the only data, the badge counts, loads in onResume.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initEvents() {
        allOrdersLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        myCollectionLayout.setOnClickListener(this);
        toBePaidLayout.setOnClickListener(this);
        toBeReceivedLayout.setOnClickListener(this);
        toBeEvaluatedLayout.setOnClickListener(this);
        refundLayout.setOnClickListener(this);
        customerPhoneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each login-gated branch checks PassportManager at tap time and otherwise calls
        // requireLogin with the same event code. A login started this way dispatches that event
        // but does not reopen the tapped screen.
        int id = v.getId();
        if (id == R.id.id_back) {
            Intent intent = new Intent(activity, ShopActivity.class);
            intent.putExtra("shop_no", 1);
            startActivity(intent);
        } else if (id == R.id.all_orders_layout) {
            if(PassportManager.getInstance().isLogin()){
                Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                // initTabNum picks the order screen's starting tab: 0 here, 1 for to-be-paid and 3
                // for to-be-received.
                intent.putExtra("initTabNum", 0);
                startActivity(intent);
            } else {
                requireLogin(true, 5242880);
            }
        } else if (id == R.id.my_collection_icon_layout) {
            if(PassportManager.getInstance().isLogin()){
                Intent collectionIntent = new Intent(getActivity(), MyShopCollectActivity.class);
                startActivity(collectionIntent);
            } else {
                requireLogin(true, 5242880);
            }
        } else if (id == R.id.shop_cart_layout) {
            if(PassportManager.getInstance().isLogin()){
                startActivity(new Intent(activity, ShopCarActivity.class));
            }else {
                requireLogin(true, 5242880);
            }
        } else if (id == R.id.shop_to_be_paid_layout) {
            if(PassportManager.getInstance().isLogin()){
                Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                intent.putExtra("initTabNum", 1);
                startActivity(intent);
            } else { requireLogin(true, 5242880); }
        } else if (id == R.id.shop_to_be_received_layout) {
            if(PassportManager.getInstance().isLogin()){
                Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
                intent.putExtra("initTabNum", 3);
                startActivity(intent);
            } else { requireLogin(true, 5242880); }
        } else if (id == R.id.shop_to_be_evaluated_layout) {
            if(PassportManager.getInstance().isLogin()){
                // Passes the count from the last badge load.
                ShopCommentsCenterActivity.start(activity, toBeEvaluatedCount);
            } else { requireLogin(true, 5242880); }
        } else if (id == R.id.shop_refund_layout) {
            if(PassportManager.getInstance().isLogin()){
                ConstumerServiceListActivity.start(activity);
            } else {
                requireLogin(true, 5242880);
            }
        } else if (id == R.id.my_cus_phone_tv) {
            // Dialing needs no login; the number comes from a string resource.
            AppHelper.dialPhone(activity, ResourceUtils.getString2(R.string.customer_phone));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (PassportManager.getInstance().isLogin()) {
            loadOrderBubbleNum();
        }

    }

    /**
     * Starts the login flow and acts only on success. When the login manager's product line is 1
     * it records a statistics event, and when needGetOrder is true it dispatches an Event carrying
     * the fixed code 5242880 and orderCode. Every caller here passes true and 5242880, so both
     * values in the event are 5242880.
     */
    public void requireLogin(boolean needGetOrder, int orderCode) {
        LoginManager.getInstance().startLogin(getContext(), new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                // Putting the literal first means a null product line simply fails the check
                // instead of throwing.
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }

                if (needGetOrder) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, orderCode));
                }
            }
        });
    }

}
