/*
 * Shows the shop orders that match a search text and lets the user act on each row. The text
 * arrives as the "name" intent extra and is sent with a page number to the order list request.
 * Page 1 replaces the held list, while later pages are appended to it. Row button taps are routed
 * by button, order status and order type into requests, confirmation dialogs, the payment flow or
 * other screens. Payment first fetches pay parameters, then hands them to Alipay on a worker
 * thread or to the WeChat SDK, and both outcomes lead to ShopPayResultActivity, which finishes
 * this screen. The fields page, orderList, searchText, payChannel, payBean and orderId are shared
 * by these asynchronous callbacks.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.FragmentShopOrderAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ReaSonAdapter;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopGoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import common.client.app.core.network.shop.AddShopCarApi;
import common.client.app.core.network.shop.CancelReasonApi;
import cn.com.alvobex.bayuwen.api.shop.CancelShopOrderApi;
import common.client.app.core.network.shop.ConfirmReceiveApi;
import common.client.app.core.network.shop.DelayReceiveApi;
import common.client.app.core.network.shop.DeleteShopOrderApi;
import common.client.app.core.network.shop.SelfInfoApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderListApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderPayApi;
import common.client.app.core.popup.PayTypePopup;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the order search screen; its public fields serve as shared state for the list,
 * the dialogs and the payment callbacks below.
 */
public class ShopOrderSerchActivity extends BaseActivity {

    public ImageView backButton;
    public SmartRefreshLayout refreshLayout;
    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;
    public EditText searchEdit;
    public RecyclerView orderRecycler;
    public LinearLayout emptyLayout;

    public FragmentShopOrderAdapter orderAdapter;

    /**
     * Page number sent as "page". It is reset to 1 by a new search, pull-to-refresh, a successful
     * delete, a delay of receipt or a successful Alipay payment. Load-more increments it before
     * the request, and a failed load decrements it so the same page is asked for again next time.
     */
    public int page = 1;
    /**
     * Rows behind the adapter; click handlers index it with the adapter position, so its order
     * must match what the adapter shows. Page 1 replaces this reference with the response list,
     * later pages append into it.
     */
    public List<ShopOrderBean> orderList = new ArrayList<>();
    /**
     * Sent as the "params" value of the list request; set from the "name" extra, which can be null
     * when absent, and replaced by the edit text on a search action.
     */
    public String searchText = "";

    public ReaSonAdapter reasonAdapter;
    /**
     * Cancel reasons shown in the reason dialog. requestReason replaces it only with a non-empty
     * result, so it otherwise keeps whatever it held before.
     */
    public List<ReasonBean> reasonList= new ArrayList<>();
    public Dialog reasonDialog = null;
    public Dialog confirmReceiveDialog = null;
    public Dialog selfPickupDialog = null;
    public Dialog delayReceiveDialog = null;
    public PayTypePopup payTypePopup;
    public Context context;

    /**
     * Written by the pay type popup and sent to the server as a string; requestPayOrder chooses
     * WeChat only for 2 and treats any other value as Alipay.
     */
    public int payChannel = 0;//1支付宝 2微信
    /**
     * Last pay response, read by payByAlipay and payByWechat; each of them returns without doing
     * anything if the part it needs is null.
     */
    public ShopOrderpayBean payBean;
    /**
     * Order being paid, stored by requestPayOrder so openPayResultPage can still pass it on once
     * the asynchronous pay result comes back.
     */
    public String orderId = "";
    /**
     * WeChat API handle created and registered in onCreate; payByWechat sends its request through
     * it.
     */
    public IWXAPI wxApi;

    @Override
    public String getPageName() {
        return "订单搜索页";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch_order_shop);
        // The app id is registered here, before any PayReq can be sent through wxApi by
        // payByWechat.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(MyApplication.weixinAppId);
        context = this;
        // initViews reads searchText, so the extra has to be copied in before initViews runs.
        searchText = getIntent().getStringExtra("name");
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy, not onStop, keeps WxPayEvent delivery working while
        // another app is in front during payment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, so the check prevents
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayEvent event) {
        // errCode 0 opens the success page; -1 and -2 both open the failure page; any other code
        // is ignored and this screen stays open.
        switch (event.errCode) {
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Finds the views, pre-fills the search field, installs a new empty adapter, requests the
     * current page and attaches the listeners. The delete, delay and Alipay success paths call it
     * again with page set to 1, which rebuilds the adapter and listeners and reloads from the
     * first page.
     */
    @Override
    public void initViews() {
        emptyImage = findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = findViewById(R.id.empty_layout);
        backButton = findViewById(R.id.back_btn);
        searchEdit = findViewById(R.id.search_order_edt);
        orderRecycler = findViewById(R.id.order_recyclerView);
        refreshLayout = findViewById(R.id.smart_refresh);
        backButton.setOnClickListener(this);

        // For a non-empty text the cursor is put after it, e.g. "abc" places the selection at 3; a
        // null or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(searchText)) {
            searchEdit.setText(searchText);
            searchEdit.setSelection(searchText.length());
        }

        // The adapter starts with no data; rows reach it only through loadOrders.
        orderAdapter = new FragmentShopOrderAdapter(null);
        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderRecycler.setAdapter(orderAdapter);
        loadOrders();

        initListeners();
    }

    /**
     * Wires the search action, pull-to-refresh and load-more to loadOrders with the right page,
     * plus the row and row-button click handlers that dispatch order actions.
     */
    public void initListeners() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    // A new search starts at page 1 so that loadOrders replaces the list instead
                    // of appending to it.
                    page = 1;
                    searchText = ListUtil.getText(v);
                    loadOrders();
                    return true;
                }
                return false;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; on failure loadOrders subtracts it again, e.g.
                // page 3 failing leaves page at 2.
                page ++;
                loadOrders();
            }
        });

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ShopOrderSerchActivity.this, ShopOrderDetailActivity.class);
                // The row tap opens the order detail with this row's id as "order_id".
                intent.putExtra("order_id", orderList.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_shop_order_delete_iv:
                        // The delete request is sent right away, with no confirmation; on success
                        // the list is reloaded from page 1.
                        requestDeleteOrder(orderList.get(position).getOrder_id());
                        break;
                    case R.id.item_shop_order_btn1:
                        // Button 1 by status: 0 opens the cancel reason dialog, 10 depends on the
                        // order type, 15 re-adds the goods to the cart only when
                        // goods_user_msg_status is 1, 20 re-adds them unconditionally, and other
                        // statuses do nothing.
                        int btn1_status = orderList.get(position).getOrder_status();
                        switch (btn1_status) {
                            case 0:
                                showReasonDialog(context, R.layout.pop_bottom_recyclerview, orderList.get(position).getOrder_id());
                                break;
                            case 10:
                                // Type 1 opens the logistics screen with the id as "oid", type 2
                                // asks to delay receipt, and other types do nothing.
                                int orderType = orderList.get(position).getOrder_type();
                                switch (orderType) {
                                    case 1:
                                        //查看物流
                                        Intent intent = new Intent(context, ViewLogisticsActivity.class);
                                        intent.putExtra("oid", orderList.get(position).getOrder_id());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        showDelayReceiveDialog(context, orderList.get(position).getOrder_id());
                                        break;
                                }
                                break;
                            case 15:
                                if (orderList.get(position).getGoods_user_msg_status() == 1) {
                                    requestAddToCart(orderList.get(position).getGoods());
                                }
                                break;
                            case 20:
                                requestAddToCart(orderList.get(position).getGoods());
                                break;
                        }
                        break;
                    case R.id.item_shop_order_btn2:
                        // Button 2 acts only for status 10: type 1 asks to delay receipt and type
                        // 2 fetches the pickup details for the order's goods.
                        int btn2_status = orderList.get(position).getOrder_status();
                        switch (btn2_status) {
                            case 10:
                                int orderType = orderList.get(position).getOrder_type();
                                switch (orderType) {
                                    case 1:
                                        showDelayReceiveDialog(context, orderList.get(position).getOrder_id());
                                        break;
                                    case 2:
                                        //自提
                                        StringBuilder sb = new StringBuilder();
                                        // Joins the goods ids with commas and then drops the
                                        // trailing comma, e.g. ids 7 and 9 give "7,9," and then
                                        // "7,9".
                                        for (int i = 0; i < orderList.get(position).getGoods().size(); i++) {
                                            sb.append(orderList.get(position).getGoods().get(i).getGoods_id());
                                            sb.append(",");
                                        }
                                        sb.deleteCharAt(sb.length() - 1);
                                        requestSelfInfo(sb.toString());
                                        break;
                                }
                                break;
                            case 15:
                                orderList.get(position).getGoods_user_msg_status();
                                break;
                        }
                        break;
                    case R.id.item_shop_order_btn3:
                        // Button 3 by status: 0 starts payment, 10 confirms receipt only for type
                        // 1 orders, and 15 opens the comment screen only when
                        // goods_user_msg_status is 0.
                        int btn3_status = orderList.get(position).getOrder_status();
                        switch (btn3_status) {
                            case 0:
                                //支付
                                payTypePopup = new PayTypePopup(mContext, orderList.get(position).getTotal());
                                payTypePopup.setOnPayTypeSelectListener(new PayTypePopup.OnPayTypeSelectListener() {
                                    @Override
                                    public void onPayTypeSelect(int type) {
                                        payChannel = type;
                                        if (payChannel == 2) {
                                            // Returning here leaves payChannel updated but sends
                                            // no pay request.
                                            if (!CacheDirUtils.isWechatInstalled(mContext)) {
                                                ToastUtil.show("请安装微信客户端");
                                                return;
                                            }
                                        } else if (payChannel == 1) {
                                            if (!CacheDirUtils.isAlipayInstalled(mContext)) {
                                                ToastUtil.show("请安装支付宝客户端");
                                                return;
                                            }
                                        }
                                        // A channel other than 1 or 2 skips both install checks
                                        // and still requests payment.
                                        requestPayOrder(orderList.get(position).getOrder_id());
                                    }
                                });
                                break;
                            case 10:
                                //确认收货
                                int orderType = orderList.get(position).getOrder_type();
                                if (orderType == 1) {
                                    showConfirmReceiveDialog(context, orderList.get(position).getOrder_id(), position);
                                }
                                break;
                            case 15:
                                int status = orderList.get(position).getGoods_user_msg_status();
                                if (status == 0) {
                                    // The goods list is cast to Serializable to travel in the
                                    // intent, so the list object returned by getGoods must
                                    // implement it.
                                    CommitCommentActivity.start(context, (Serializable) orderList.get(position).getGoods(), orderList.get(position).getOrder_id());
                                }
                                break;
                        }
                        break;
                }
            }
        });
    }


    /**
     * Requests one page of orders of all statuses matching searchText and merges it into
     * orderList. After either branch the refresh or load-more state is finished, and then either
     * the list or the empty layout is shown, depending on whether any order is held.
     */
    private void loadOrders() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("status", "all");
        params.put("params", searchText);
        new ShopOrderListApi(this, params, new ResultCallback<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean result, ErrorMsg error) {
                if (result != null) {
                    if (page == 1) {
                        // The old list is emptied before orderList is pointed at the response
                        // list, so the old object is left empty for anything still holding it.
                        orderList.clear();
                        orderList = result.getData();
                        orderAdapter.a(orderList);
                    } else {
                        List<ShopOrderBean> orderMore = result.getData();
                        // Rows are appended in place, so with 10 rows held and 10 more returned
                        // the list holds 20; an empty page keeps the 10 and shows a toast.
                        if (orderMore.size() > 0) {
                            for (ShopOrderBean bean : orderMore) {
                                orderList.add(bean);
                            }
                            orderAdapter.a(orderList);
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    // Page 1 comes from a search or a pull-to-refresh, later pages from load-more,
                    // so the state that gets finished follows the same split as in the failure
                    // branch.
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                    }
                    // The check uses the merged list, so an empty later page keeps the existing
                    // rows visible instead of showing the empty layout.
                    if (orderList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the refresh or load-more state is finished and a failed later
                    // page is given back. A toast is shown only when there is a non-empty
                    // description. The list is left as it is.
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        page--;
                        refreshLayout.a();
                    }
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                        return;
                    }
                }
            }
        });
    }


    /**
     * Fetches pickup details for the comma-separated goods ids and shows the pickup dialog on
     * success; on failure a toast appears only when the error carries a description.
     */
    private void requestSelfInfo(String goodIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_ids", goodIds);
        new SelfInfoApi(this, params, new ResultCallback<SelfInfoBean>() {
            @Override
            public void onResult(SelfInfoBean result, ErrorMsg error) {
                if (result != null) {
                    showSelfPickupDialog(ShopOrderSerchActivity.this, "自提地址：" + result.getAddress() + "，" +
                            "联系人：" + result.getSelf_name() + "，联系电话：" + result.getSelf_telephone());
                } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    ToastUtil.show(error.getDesc());
                    return;
                }
            }
        });
    }


    /**
     * Starts the Alipay payment only when payBean holds a complete Alipay app string; otherwise it
     * returns without starting a thread or showing anything.
     */
    private void payByAlipay() {
        if (payBean != null && payBean.getPay_info() != null && payBean.getPay_info().getAlipay() != null && payBean.getPay_info().getAlipay().getApp() != null) {
            final String payParams = payBean.getPay_info().getAlipay().getApp();

            // 支付宝支付需在子线程中调用，结果通过 payHandler 回到主线程
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShopOrderSerchActivity.this);
                    Map<String, String> result = alipay.payV2(payParams, true);
                    Message msg = new Message();
                    // Message 1 is the only kind payHandler handles, and the raw result map
                    // travels in obj.
                    msg.what = 1;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and can open screens and update the
     * list after the blocking Alipay call has finished.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        openPayResultPage(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");
                        // After a success, page is reset and the list is rebuilt, and a
                        // ShopPayEvent is posted for other listeners; the finish called by
                        // openPayResultPage only takes effect after this handler returns.
                        page = 1;
                        initViews();
                        EventBus.getDefault().post(new EventMessage.ShopPayEvent());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        openPayResultPage(ShopPayResultActivity.RESULT_FAILED, "取消支付");
                    } else {
                        openPayResultPage(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Copies the seven server-supplied fields into a PayReq and sends it through wxApi; the
     * outcome comes back later as a WxPayEvent handled by onWxPayEvent. Nothing is sent if any
     * part of the WeChat pay info is null.
     */
    private void payByWechat() {
        if (payBean != null && payBean.getPay_info() != null && payBean.getPay_info().getWechat() != null && payBean.getPay_info().getWechat().getApp() != null) {
            PayReq req = new PayReq();
            req.appId = payBean.getPay_info().getWechat().getApp().getAppid();
            req.partnerId = payBean.getPay_info().getWechat().getApp().getPartnerid();
            req.prepayId = payBean.getPay_info().getWechat().getApp().getPrepayid();
            req.packageValue = payBean.getPay_info().getWechat().getApp().getPackageValue();
            req.nonceStr = payBean.getPay_info().getWechat().getApp().getNoncestr();
            req.timeStamp = payBean.getPay_info().getWechat().getApp().getTimestamp();
            req.sign = payBean.getPay_info().getWechat().getApp().getSign();

            wxApi.sendReq(req);
        }
    }

    /**
     * 自提
     */
    public Dialog showSelfPickupDialog(Context context, String content) {
        // A new dialog is created and stored on each call; setCancelable(false) makes the confirm
        // text the only way to close it.
        selfPickupDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ziti_dialog, null);
        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfPickupDialog.dismiss();
            }
        });
        selfPickupDialog.setContentView(view);
        selfPickupDialog.setCancelable(false);
        selfPickupDialog.show();
        return selfPickupDialog;
    }

    /**
     * 延时收货
     */
    public Dialog showDelayReceiveDialog(Context context, String order_id) {
        // A new dialog replaces the field on each call; cancel only dismisses it, confirm
        // dismisses it and then sends the delay request for order_id, and back presses do not
        // close it.
        delayReceiveDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReceiveDialog.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReceiveDialog.dismiss();
                requestDelayReceive(order_id);
            }
        });
        delayReceiveDialog.setContentView(view);
        delayReceiveDialog.setCancelable(false);
        delayReceiveDialog.show();
        return delayReceiveDialog;
    }

    /**
     * 确认收货
     */
    public Dialog showConfirmReceiveDialog(Context context, String order_id, int position) {
        // Confirm dismisses the dialog before calling requestConfirmReceive with the same id and
        // row position; cancel only dismisses, and back presses do not close it.
        confirmReceiveDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        TextView confirm_tv = view.findViewById(R.id.confirm_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiveDialog.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiveDialog.dismiss();
                requestConfirmReceive(order_id, position);
            }
        });
        confirmReceiveDialog.setContentView(view);
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();
        return confirmReceiveDialog;
    }

    /**
     * Passes the result type, the stored orderId and payChannel to ShopPayResultActivity, then
     * finishes this screen, so every path that calls it ends the search screen.
     */
    private void openPayResultPage(int payType, String message) {
        Intent intent = new Intent(mContext, ShopPayResultActivity.class);
        intent.putExtra("pay_type", payType);
        intent.putExtra("pay_order_id", orderId);
        intent.putExtra("pay_channel", payChannel);
        startActivity(intent);
        this.finish();
    }

    private void requestPayOrder(String orderId) {

        // The id is stored before the request so the result page can report it after the
        // asynchronous payment completes.
        this.orderId = orderId;
        new ShopOrderPayApi(this, orderId, "1", payChannel + "", new ResultCallback<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean result, ErrorMsg error) {
                if (result != null) {
                    payBean = result;
                    if (payBean != null && payBean.getProduct_order() != null) {
                        // A trade fee equal to the string "0" gives a success toast without
                        // opening any payment app; otherwise channel 2 goes to WeChat and every
                        // other value goes to Alipay.
                        if (payBean.getProduct_order().getTrade_fee().equals("0")) {
                            ToastUtil.show("支付成功");
                        } else {
                            if (payChannel == 2) {
                                payByWechat();
                            } else {
                                payByAlipay();
                            }
                        }

                    }

                } else {
                    ToastUtil.show(error.getDesc());
                    return;
                }
            }
        });
    }


    /**
     * The order is looked up by orderId when the response arrives, since orderList may have been
     * reloaded while the request was pending.
     */
    private void requestConfirmReceive(String orderId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new ConfirmReceiveApi(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (!TextUtils.isEmpty(result)) {
                    // The body is parsed with fastjson and its "data" flag decides success; a
                    // missing flag reads as false and falls into the error branch.
                    boolean data = JSON.parseObject(result).getBooleanValue("data");
                    if (data) {
                        // Only the first order with a matching id opens the delivery confirmation
                        // screen; if the reloaded list no longer holds that id, nothing happens.
                        for (ShopOrderBean item : orderList) {
                            if (TextUtils.equals(item.getOrder_id(), orderId)) {
                                ConfirmDeliverGoodsActivity.start(ShopOrderSerchActivity.this, (Serializable) item.getGoods(), orderId);
                                break;
                            }
                        }
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                            return;
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                        return;
                    }
                }
            }
        });
    }


    /**
     * Turns each good into an object with goods_id, goods_norms_id and total, collects them in a
     * JSON array and sends the array's text as "goods". A null error counts as success: it shows a
     * toast, posts ShopCarEvent(1), opens the cart and finishes this screen.
     */
    private void requestAddToCart(List<ShopGoodBean> goods) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < goods.size(); i++) {
                JSONObject json = new JSONObject();
                json.put("goods_id", goods.get(i).getGoods_id());
                json.put("goods_norms_id", goods.get(i).getNorms_id());
                json.put("total", goods.get(i).getGoods_total());
                jsonArray.put(json);

            }
        } catch (JSONException e) {
            // A JSONException ends the loop early, and the goods added to the array before it are
            // still sent.
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("goods", jsonArray.toString());
        new AddShopCarApi(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (error != null) {
                    ToastUtil.show(error.getDesc());
                } else {
                    ToastUtil.show("已添加至购物车");
                    EventBus.getDefault().post(new EventMessage.ShopCarEvent(1));
                    Intent intent = new Intent(context, ShopCarActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Success needs a non-empty body whose "data" is true; the list is then rebuilt from page 1
     * through initViews. Otherwise a toast appears only when the error carries a description.
     */
    private void requestDeleteOrder(final String orderId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new DeleteShopOrderApi(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (!TextUtils.isEmpty(result)) {
                    boolean data = JSON.parseObject(result).getBooleanValue("data");
                    if (data) {
                        ToastUtil.show("删除成功");
                        page = 1;
                        initViews();
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                            return;
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                        return;
                    }
                }
            }
        });
    }


    /**
     * Sends the order id and the selected reason's name; on success only a toast is shown, and the
     * list is not reloaded.
     */
    private void requestCancelOrder(String orderId, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", reason);
        new CancelShopOrderApi(this, params, new ResultCallback<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean result, ErrorMsg error) {
                if (result != null) {
                    ToastUtil.show("取消成功");
                } else {
                    ToastUtil.show(error.getDesc());
                    return;
                }
            }
        });
    }


    /**
     * Same success rule as the delete request: a non-empty body with "data" true shows a toast and
     * rebuilds the list from page 1.
     */
    private void requestDelayReceive(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new DelayReceiveApi(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (!TextUtils.isEmpty(result)) {
                    boolean data = JSON.parseObject(result).getBooleanValue("data");
                    if (data) {
                        ToastUtil.show("延时收货");
                        page = 1;
                        initViews();
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                            return;
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                        return;
                    }
                }
            }
        });
    }


    /**
     * 取消原因弹窗
     */
    public Dialog showReasonDialog(Context context, int layout_id, String order_id) {
        // Builds a bottom sheet of cancel reasons. The adapter starts with the current reasonList
        // and requestReason refreshes it. A row tap selects that reason, and the confirm text
        // cancels the order with the selected reason's name. When no reason is selected, confirm
        // does nothing and the dialog stays open.
        reasonDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(layout_id, null);

        TextView rc_title = view.findViewById(R.id.pop_bottom_rc_title);
        ImageView rc_close = view.findViewById(R.id.pop_bottom_rc_close_iv);
        rc_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });

        RecyclerView pop_bottom_rc = view.findViewById(R.id.pop_bottom_rc);
        pop_bottom_rc.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new ReaSonAdapter(reasonList);
        pop_bottom_rc.setAdapter(reasonAdapter);

        requestReason();

        TextView pop_bottom_rc_define = view.findViewById(R.id.pop_bottom_rc_define);
        pop_bottom_rc_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A row tap clears all selections before setting one, so after any tap a single
                // reason is selected; the loop still sends one cancel request for each selected
                // reason it finds.
                for (int i = 0; i < reasonList.size(); i++) {
                    if (reasonList.get(i).isSelect()) {
                        reasonDialog.dismiss();
                        requestCancelOrder(order_id, reasonList.get(i).getName());
                    }
                }

            }
        });

        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                for (ReasonBean reasonBean : reasonList) {
                    reasonBean.setSelect(false);
                }

                reasonList.get(position).setSelect(true);
                reasonAdapter.notifyDataSetChanged();

            }
        });


        reasonDialog.setContentView(view);
        reasonDialog.show();
        // The sheet is sized after show(): full width, with the height taken from the
        // R.dimen.dyw_px_654 resource, and pinned to the bottom of the screen.
        WindowManager.LayoutParams params = reasonDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ResourceUtil.getDimen(R.dimen.dyw_px_654);
        reasonDialog.getWindow().setAttributes(params);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return reasonDialog;
    }

    /**
     * Loads the cancel reasons; a null or empty result keeps the previous reasonList. reasonList
     * is replaced before the new list is passed to reasonAdapter, because the click handlers read
     * selections from the field.
     */
    private void requestReason() {
        new CancelReasonApi(this, new ResultCallback<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> result, ErrorMsg error) {
                if (result!=null&&result.size()>0){
                    reasonList =result;
                    reasonAdapter.a(reasonList);
                }
            }
        });
    }
}
