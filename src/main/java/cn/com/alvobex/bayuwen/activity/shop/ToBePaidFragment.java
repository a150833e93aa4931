/*
 * Shows the shop orders still awaiting payment in a paged pull-to-refresh list, and lets the user
 * cancel an order with a chosen reason or pay for it through WeChat or Alipay. initViews builds
 * the list and registers the WeChat API. loadData wires refresh, load-more and item clicks, and
 * initData fetches whichever page the shared page field holds. A payment goes through
 * requestPayOrder and then payWithWechat or payWithAlipay. The Alipay result returns through
 * handler and the WeChat result through a WxPayResult event; both open ShopPayResultActivity with
 * the orderId and payChannel stored when the request was made. Order refresh and cancel events
 * reload from page one while the fragment is registered, from onStart until onDestroy.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.shop.FragmentShopOrderAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ReaSonAdapter;
import cn.com.alvobex.bayuwen.api.shop.CancelShopOrderApi;
import cn.com.alvobex.bayuwen.api.shop.ShopCancelReasonApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderListApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderPayApi;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.bayuwen.dialog.PayChannelDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待付款
 */
public class ToBePaidFragment extends BasicFragment implements View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Backing list for orderAdapter. initData replaces this object on page one and appends to it
     * on later pages, and the click handlers index into it by adapter position, so it must match
     * the rows the adapter shows.
     */
    public List<ShopOrderBean> orders = new ArrayList<>();
    public FragmentShopOrderAdapter orderAdapter;
    /**
     * One-based page number sent with the list request. Refresh and both refresh events reset it
     * to 1, load-more increments it, and a failed later page decrements it again.
     */
    public int page = 1;
    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;
    public LinearLayout emptyLayout;
    /**
     * Set by the channel dialog callback. When payment is launched, 2 selects WeChat and any other
     * value selects Alipay; the value is also sent to the pay request as a string and forwarded to
     * the result page.
     */
    public int payChannel = 0; //支付渠道
    /**
     * Cancel reasons shown in the dialog, each with its own selected flag. applyStatusBarPadding
     * replaces this list when the server returns a non-empty one.
     */
    public List<ReasonBean> reasons = new ArrayList<>();
    public ReaSonAdapter reasonAdapter;
    /**
     * Most recent pay response, stored by requestPayOrder and read afterwards by payWithWechat or
     * payWithAlipay.
     */
    public ShopOrderpayBean payBean;
    public IWXAPI wxApi;
    public PayChannelDialog paymentDialog;
    /**
     * The reason dialog most recently built; its close and confirm listeners dismiss whatever
     * dialog this field refers to when they run.
     */
    public Dialog dialog = null;
    /**
     * Order being paid, recorded by requestPayOrder so that openPayResultPage can pass it on after
     * the payment returns asynchronously.
     */
    public String orderId = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();//支付宝支付状态
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    openPayResultPage(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");
                    // Only a successful Alipay payment posts ShopOrderRefresh, which this fragment
                    // also subscribes to, so the list reloads from page one.
                    EventBus.getDefault().post(new EventMessage.ShopOrderRefresh());
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    openPayResultPage(ShopPayResultActivity.RESULT_FAILED, "取消支付");
                } else {
                    openPayResultPage(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                }
            }
        }
    };

    /**
     * Fetches the cancel reasons from the server. Only a non-null, non-empty result is swapped
     * into reasons and handed to reasonAdapter; a null or empty result or an error leaves the
     * current list as it is. It must run after showReasonDialog has created reasonAdapter.
     */
    private void applyStatusBarPadding() {
        new ShopCancelReasonApi(hostActivity, new ResultCallback<List<ReasonBean>>() {

            @Override
            public void onResult(List<ReasonBean> listResult, ErrorMsg error) {
                if (listResult != null) {
                    if (listResult.size() > 0) {
                        // Reassigning the field means the confirm and item-click listeners, which
                        // read reasons when they are clicked, see the new list.
                        reasons = listResult;

                        reasonAdapter.a(reasons);
                    }

                }
            }
        });

    }

    public static ToBePaidFragment newInstance() {
        ToBePaidFragment contentPageFragment = new ToBePaidFragment();
        return contentPageFragment;
    }

    @Override
    public String getPageName() {
        return "商品订单待支付";
    }

    @Override
    public void initData() {
        // Builds the request for the current page; initData is reached only after refresh,
        // load-more or a reload event has set page.
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // Status "0" is the fixed filter this unpaid-orders page always sends.
        map.put("status", "0");
        new ShopOrderListApi(hostActivity, map, new ResultCallback<ShopOrderListBean>() {

            @Override
            public void onResult(ShopOrderListBean result, ErrorMsg error) {
                if (result != null) {
                    if (page == 1) {
                        orders.clear();
                        // Page one swaps in the server's list object, so the adapter call that
                        // follows has to link the adapter to this new list.
                        orders = result.getData();
                        orderAdapter.a(orders);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> data = result.getData();
                        // An empty later page adds nothing and only shows a toast. page is not
                        // rolled back, so if page 3 comes back empty, the next load-more asks for
                        // page 4.
                        if (data.size() > 0) {
                            for (ShopOrderBean order : data) {
                                orders.add(order);
                            }
                            orderAdapter.a(orders);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    // 第一页结束刷新，其余结束加载更多
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                    }
                    // The empty view is chosen from the whole accumulated list. For example, if
                    // page 2 returns nothing but page 1 had orders, the list stays visible.
                    if (orders.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Finish the animation; a failed later page is requested again next time.
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        page--;
                        refreshLayout.a();
                    }
                    // Only errors with a non-empty description are shown; a null error gives no
                    // message.
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Pull-to-refresh always restarts from page one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the fetch; initData steps it back if that request fails.
                page++;
                initData();
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {

                Intent intent = new Intent(hostActivity, ShopOrderDetailActivity.class);
                // The position indexes orders directly, which relies on orders matching the
                // adapter's rows.
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                startActivity(intent);

            }
        });

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, android.view.View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_shop_order_btn1: //取消
                        // Cancel opens the reason dialog bound to this row's order id.
                        showReasonDialog(hostActivity, R.layout.pop_bottom_recyclerview, orders.get(position).getOrder_id());
                        break;

                    case R.id.item_shop_order_btn3: //支付
                        // Pay creates a channel dialog for the row's total and reacts only when a
                        // channel is picked.
                        paymentDialog = new PayChannelDialog(hostActivity, orders.get(position).getTotal());
                        paymentDialog.setOnPayChannelSelectedListener(new PayChannelDialog.OnPayChannelSelectedListener() {
                            @Override
                            public void onPayChannelSelected(int num) {
                                // The channel is stored before the install check, so a choice
                                // rejected for a missing client still overwrites payChannel.
                                payChannel = num;
                                // A missing client for the chosen channel returns before any pay
                                // request is sent. Channel values other than 1 and 2 skip both
                                // checks.
                                if (payChannel == 2) {//微信支付
                                    if (!CacheDirUtils.isWeixinInstalled(hostActivity)) {
                                        ToastUtil.show("请安装微信客户端");
                                        return;
                                    }
                                } else if (payChannel == 1) {//支付宝支付
                                    if (!CacheDirUtils.isAlipayInstalled(hostActivity)) {
                                        ToastUtil.show("请安装支付宝客户端");
                                        return;
                                    }
                                }
                                // The order id is read from orders when the channel is picked,
                                // using the row position captured at click time.
                                requestPayOrder(orders.get(position).getOrder_id());
                            }
                        });
                        break;

                }
            }
        });
    }


    @Override
    public void initViews() {
        // WeChat requests from payWithWechat go through this instance, registered with the app id
        // each time the views are created.
        wxApi = WXAPIFactory.createWXAPI(hostActivity, null);
        wxApi.registerApp(MyApplication.weixinAppId);
        emptyImage = rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);

        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(mGridLayoutManager);
        // The adapter starts on the current orders list; initData links it to a new list whenever
        // page one replaces orders.
        orderAdapter = new FragmentShopOrderAdapter(orders);
        recyclerView.setAdapter(orderAdapter);
    }


    @Override
    public android.view.View onCreateContentView(LayoutInflater inflater, ViewGroup c, Bundle b) {
        return inflater.inflate(R.layout.fragment_shop_order, c, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayResult messageEvent) {
        switch (messageEvent.code) {
            case 0:
                openPayResultPage(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");

                break;
            case -1:

                openPayResultPage(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                break;
            case -2:
                openPayResultPage(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard matters because onStart can run many times. Unregistering happens in
        // onDestroy, not onStop, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderrefreshEvent(EventMessage.ShopOrderRefresh messageEvent) {
        page = 1;
        initData();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelOrderrefreshEvent(EventMessage.CancelShopOrderRefresh messageEvent) {

        page = 1;
        initData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 取消订单弹窗
     */
    public Dialog showReasonDialog(Context context, int layout, final String orderid1) {
        // Builds a full-width dialog anchored at the bottom that lists the cancel reasons for one
        // order, stores it in dialog and returns it. Each call makes a new ReaSonAdapter and then
        // fetches the reasons again to fill it.
        dialog = new Dialog(context, R.style.customDialog);
        android.view.View view = LayoutInflater.from(context)
                .inflate(layout, null);
        TextView title = view.findViewById(R.id.pop_bottom_rc_title);

        ImageView close = view.findViewById(R.id.pop_bottom_rc_close_iv);
        close.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dialog.dismiss();
            }
        });
        RecyclerView reasonRecyclerView = view.findViewById(R.id.pop_bottom_rc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        reasonRecyclerView.setLayoutManager(linearLayoutManager);
        reasonAdapter = new ReaSonAdapter(reasons);
        reasonRecyclerView.setAdapter(reasonAdapter);
        // Called only once reasonAdapter exists, because its callback pushes the fetched reasons
        // into that adapter.
        applyStatusBarPadding();
        TextView def = view.findViewById(R.id.pop_bottom_rc_define);

        def.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                // Confirm cancels the order once for every reason marked selected. With no reason
                // selected, confirm does nothing and the dialog stays open.
                for (int i = 0; i < reasons.size(); i++) {
                    if (reasons.get(i).isSelect()) {
                        dialog.dismiss();
                        cancelOrder(orderid1, reasons.get(i).getName());
                    }

                }

            }
        });

        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {

                // Clearing every flag first leaves only one reason selected, so a choice made here
                // leads to at most one cancel request.
                for (ReasonBean b : reasons) {
                    b.setSelect(false);
                }
                reasons.get(position).setSelect(true);
                reasonAdapter.notifyDataSetChanged();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        // Window attributes are applied after show: full width, a fixed height taken from dimens,
        // and bottom gravity.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_654);
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

    private void cancelOrder(String orderId, String reason) {

        // Sends the order id and the chosen reason's name. On success it reloads page one so the
        // cancelled order drops out of the list; otherwise it toasts the error's description.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("reason", reason);

        new CancelShopOrderApi(hostActivity, map, new ResultCallback<CanceShoplOrderBean>() {

            @Override
            public void onResult(CanceShoplOrderBean result, ErrorMsg error) {
                if (result != null) {
                    ToastUtil.show("取消成功");
                    page = 1;
                    initData();

                } else {
                    ToastUtil.show(error.getDesc());
                }


            }

        });
    }

    private void requestPayOrder(String orderId) {
        // Records orderId for the result page before asking the server for payment data on the
        // current channel.
        this.orderId = orderId;
        new ShopOrderPayApi(hostActivity, orderId, "1", payChannel + "", new ResultCallback<ShopOrderpayBean>() {

            @Override
            public void onResult(ShopOrderpayBean result, ErrorMsg error) {
                if (result != null) {
                    payBean = result;
                    if (payBean != null && payBean.getProduct_order() != null) {
                        // A trade fee of exactly "0" is treated as paid: it only shows a toast,
                        // with no payment client and no result page. Otherwise channel 2 goes to
                        // WeChat and every other value goes to Alipay.
                        if (payBean.getProduct_order().getTrade_fee().equals("0")) {
                            ToastUtil.show("支付成功");
                        } else {
                            if (payChannel == 2) { //微信支付
                                payWithWechat();
                            } else { //支付宝支付
                                payWithAlipay();
                            }

                        }
                    }

                } else {
                    ToastUtil.show(error.getDesc());
                }


            }

        });
    }

    /**
     * //支付宝支付
     */
    private void payWithAlipay() {
        // Any missing level of the Alipay pay info ends the method without a message.
        if (payBean != null) {
            if (payBean.getPay_info() != null) {
                if (payBean.getPay_info().getAlipay() != null) {
                    if (payBean.getPay_info().getAlipay().getApp() != null) {
                        final String alipayOrderInfo = payBean.getPay_info().getAlipay().getApp();
                        // payV2 runs on a new worker thread, not the main thread. Its result map
                        // is posted to handler as what = 1, so the result page opens on handler's
                        // thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(hostActivity);
                                Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        }
    }

    /**
     * //微信支付
     */
    private void payWithWechat() {
        // Copies the server's WeChat app parameters into a PayReq and sends it through wxApi. A
        // null at any level skips sending without a message. The outcome is not read here;
        // onWxPayEvent handles WxPayResult events.
        if (payBean != null) {
            if (payBean.getPay_info() != null) {
                if (payBean.getPay_info().getWechat() != null) {
                    if (payBean.getPay_info().getWechat().getApp() != null) {
                        PayReq request = new PayReq();
                        request.appId = payBean.getPay_info().getWechat().getApp().getAppid();
                        request.partnerId = payBean.getPay_info().getWechat().getApp().getPartnerid();
                        request.prepayId = payBean.getPay_info().getWechat().getApp().getPrepayid();
                        request.packageValue = payBean.getPay_info().getWechat().getApp().getPackageValue();
                        request.nonceStr = payBean.getPay_info().getWechat().getApp().getNoncestr();
                        request.timeStamp = payBean.getPay_info().getWechat().getApp().getTimestamp();
                        request.sign = payBean.getPay_info().getWechat().getApp().getSign();
                        wxApi.sendReq(request);

                    }
                }
            }
        }
    }


    private void openPayResultPage(int resultCode, String errmsg) {
        // Passes the result code together with the stored orderId and payChannel. errmsg is not
        // added to the intent, so the result page receives only the code.
        Intent i = new Intent(hostActivity, ShopPayResultActivity.class);
        i.putExtra("pay_type", resultCode);
        i.putExtra("pay_order_id", orderId);
        i.putExtra("pay_channel", payChannel);
        startActivity(i);
    }

}
