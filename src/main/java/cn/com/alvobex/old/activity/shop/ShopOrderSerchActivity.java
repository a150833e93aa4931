/*
 * Shows a searchable, paged list of shop orders and runs the actions offered on each row: cancel
 * with a reason, delay or confirm receipt, view pickup info, buy again, review, delete and pay.
 * onCreate reads the search keyword from the launching intent and calls initData. initData binds
 * the views, builds the adapter, loads the first page and wires the listeners. loadOrders then
 * fills the shared orderList, which every row handler reads by adapter position. Payment runs
 * through requestPay, which keeps the server's pay info in orderPayBean and hands it to the Alipay
 * or WeChat SDK. Alipay results come back through payHandler, TypedHolder events with codes 0, -1
 * or -2 arrive through EventBus, and both paths end in jumpPayResult.
 */
package cn.com.alvobex.old.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.ReasonAdapter;
import cn.com.alvobex.old.adapter.shop.ShopOrderAdapter;
import cn.com.alvobex.old.api.shop.SelfInfoRequest;
import cn.com.alvobex.old.api.shop.ReasonListRequest;
import cn.com.alvobex.old.api.shop.RawStringRequest;
import cn.com.alvobex.old.api.shop.ShopOrderListRequest;
import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.old.api.shop.ShopStringRequest;
import cn.com.alvobex.old.api.shop.TrackRawRequest;
import cn.com.alvobex.old.api.shop.ShopActionRequest;
import cn.com.alvobex.old.api.shop.CancelShopOrderRequest;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.shop.CanceShoplOrderBean;
import cn.com.alvobex.old.bean.shop.ReasonBean;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.GoodBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderBean;
import cn.com.alvobex.old.bean.shop.ShopOrderListBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.dialog.PaymentPopup;
import cn.com.alvobex.old.event.OrderPaidEvent;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.AppHelper;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.ToastUtils;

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
 * 订单搜索
 */
public class ShopOrderSerchActivity extends BaseActivity {
    private AppCompatImageView emptyImageView;
    private AppCompatTextView emptyTextView;
    /**
     * Shown in place of refreshLayout when orderList is empty after a successful load; loadOrders
     * switches the visibility of the two together.
     */
    private LinearLayout emptyLayout;
    private ImageView backButton;
    private EditText searchEdit;
    private RecyclerView orderRecyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number sent as the page parameter. At 1 the response replaces orderList, and
     * at higher values it is appended. Load-more increments it before the request, and loadOrders
     * steps it back after a failed later page, so a failed page 3 returns it to 2.
     */
    private int pageIndex = 1;
    private ShopOrderAdapter orderAdapter;
    /**
     * Backs the adapter and is read by position in every row click handler. A page-1 load replaces
     * this reference with the response's own list, so later appends go into that list.
     */
    private List<ShopOrderBean> orderList = new ArrayList<>();
    /**
     * Sent as the params field of the list request. onCreate overwrites it with the name extra,
     * which may be absent, and initData only copies it into the search box when it is non-empty.
     */
    private String keyword = "";//搜索词

    /**
     * Cancel reasons shown in the reason dialog. The chosen reason is tracked by each bean's
     * select flag, not by a stored index.
     */
    private List<ReasonBean> reasonList = new ArrayList<>();
    /**
     * Created again each time showReasonDialog runs, so loadReasons updates the adapter of the
     * dialog opened last.
     */
    private ReasonAdapter reasonAdapter;
    private Dialog reasonDialog = null;
    private Dialog confirmReceiveDialog = null;
    private Dialog pickupDialog = null;
    /**
     * Created and registered with AppConfig.wxAppId in onCreate, before any WeChat payment request
     * can be sent through it.
     */
    private IWXAPI wxApi;
    private Dialog delayReceiveDialog = null;
    /**
     * Latest response from requestPay. startAlipay and startWechatPay read their SDK parameters
     * from it and return early when any nested part they need is null.
     */
    private ShopOrderpayBean orderPayBean;
    /**
     * Channel picked in PaymentPopup. requestPay sends 2 to WeChat and every other value to
     * Alipay, and only 1 and 2 trigger an installed-app check. It is also sent to the server and
     * passed to the result page as pay_channel.
     */
    private int payChannel = 0;//支付渠道
    /**
     * Order being paid, set at the start of requestPay so that jumpPayResult can pass it on. The
     * SDK results that reach this class don't carry it.
     */
    private String payOrderId = "";
    private Context activityContext;
    private PaymentPopup payChannelDialog;

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId, String reason) {
        // Sends the order id with the chosen reason's name. On success only a toast is shown, and
        // the list is not reloaded, unlike after a delay or a delete.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("reason", reason);
        new CancelShopOrderRequest(this, params, new FetchResultListener<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean result, ErrorMsg error) {
                if (result != null) {
                    ToastUtils.showText("取消成功");
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    /**
     * 延迟收货
     */
    private void delayReceive(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // The body is parsed with fastjson and its boolean data field decides success. A missing
        // field reads as false, so the error-toast branch runs, and it shows nothing when there is
        // no error description.
        new RawStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (!TextUtils.isEmpty(result)) {
                    com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                    boolean isSuccess = resultJson.getBooleanValue("data");

                    if (isSuccess) {
                        ToastUtils.showText("延时收货");
                        // Resetting to page 1 before initData makes the reload replace orderList
                        // instead of appending to it. initData also looks up the views again,
                        // installs a new adapter and rewires every listener.
                        pageIndex = 1;
                        initData();
                    } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // Same response handling as delayReceive: a true data field shows a toast and reloads from
        // page 1. A false field or an empty body shows the error description if there is one. The
        // order is deleted without a confirmation dialog.
        new ShopStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (!TextUtils.isEmpty(result)) {
                    com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                    boolean isSuccess = resultJson.getBooleanValue("data");

                    if (isSuccess) {
                        ToastUtils.showText("删除成功");
                        pageIndex = 1;
                        initData();
                    } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    ToastUtils.showText(error.getDesc());
                }

            }
        });
    }

    /**
     * 启动支付宝SDK支付
     */
    private void startAlipay() {
        // Returns without doing anything unless the pay response carries an Alipay app order
        // string at every nested level.
        if (null == orderPayBean || null == orderPayBean.getPay_info() || null == orderPayBean.getPay_info().getAlipay() || null == orderPayBean.getPay_info().getAlipay().getApp()) {
            return;
        }
        final String payInfo = orderPayBean.getPay_info().getAlipay().getApp();
        // PayTask.payV2 blocks until the payment finishes, so it runs on a new thread. Its result
        // map is posted to payHandler with what set to 1, to be handled on the thread that created
        // the handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ShopOrderSerchActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 启动微信SDK支付
     */
    private void startWechatPay() {
        // Returns without doing anything unless the response carries WeChat app payment
        // parameters.
        if (null == orderPayBean || null == orderPayBean.getPay_info() || null == orderPayBean.getPay_info().getWechat() || null == orderPayBean.getPay_info().getWechat().getApp()) {
            return;
        }
        // Copies the seven app payment fields from the server response into a PayReq. sendReq only
        // hands the request to WeChat, and no payment outcome is returned here.
        PayReq request = new PayReq();
        request.appId = orderPayBean.getPay_info().getWechat().getApp().getAppid();
        request.partnerId = orderPayBean.getPay_info().getWechat().getApp().getPartnerid();
        request.prepayId = orderPayBean.getPay_info().getWechat().getApp().getPrepayid();
        request.packageValue = orderPayBean.getPay_info().getWechat().getApp().getPackageValue();
        request.nonceStr = orderPayBean.getPay_info().getWechat().getApp().getNoncestr();
        request.timeStamp = orderPayBean.getPay_info().getWechat().getApp().getTimestamp();
        request.sign = orderPayBean.getPay_info().getWechat().getApp().getSign();
        wxApi.sendReq(request);
    }

    /**
     * 查看自提点信息
     */
    private void showSelfPickupInfo(String goodsId) {
        // goodsId is the comma-joined id list built by the btn2 handler. On success the address,
        // contact name and phone are joined into one Chinese text and passed to showPickupDialog.
        // A failure with no description shows nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_ids", goodsId);
        new SelfInfoRequest(this, params, new FetchResultListener<SelfInfoBean>() {
            @Override
            public void onResult(SelfInfoBean result, ErrorMsg error) {
                if (result != null) {
                    showPickupDialog(ShopOrderSerchActivity.this, "自提地址：" + result.getAddress() + "，联系人：" + result.getSelf_name() + "，联系电话：" + result.getSelf_telephone());
                } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });

    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread, which
     * makes starting activities and reloading views from it possible. Only what equal to 1 is
     * handled, and obj must be the Map returned by payV2.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        jumpPayResult(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                        pageIndex = 1;
                        initData();
                        EventBus.getDefault().post(new OrderPaidEvent());
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            jumpPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "取消支付");
                        } else {
                            jumpPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 进入支付结果页面
     */
    private void jumpPayResult(int type, String title) {
        // Passes the result state, the order id from payOrderId and the channel to
        // ShopPayResultActivity, then finishes this activity. Any code after the call in the same
        // handler still runs, as the Alipay success branch does with its reload.
        Intent intent = new Intent(context, ShopPayResultActivity.class);
        intent.putExtra("pay_type", type);
        intent.putExtra("pay_order_id", payOrderId);
        intent.putExtra("pay_channel", payChannel);
        startActivity(intent);
        finish();
    }

    /**
     * 添加到购物车
     */
    private void addToCart(List<GoodBean> goodsList) {
        // Builds one JSON object per goods item with goods_id, goods_norms_id and total, and sends
        // the array as a string in the goods parameter. For example, two items give a two-element
        // array. A JSONException ends the loop, and the items added up to that point are still
        // sent.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < goodsList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goods_id", goodsList.get(i).getGoods_id());
                jsonObject.put("goods_norms_id", goodsList.get(i).getNorms_id());
                jsonObject.put("total", goodsList.get(i).getGoods_total());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("goods", jsonArray.toString());
        new ShopActionRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                // Success is judged only by error being null, not by the body. On success an
                // IndexHolder(1) is posted to EventBus, the cart screen opens and this activity
                // finishes.
                if (error != null) {
                    ToastUtils.showText(error.getDesc());
                } else {
                    ToastUtils.showText("已添加至购物车");
                    EventBus.getDefault().post(new IndexHolder(1));
                    Intent intent = new Intent(activityContext, ShopCarActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 取消订单原因
     */
    private void loadReasons() {
        // Only a non-empty response replaces reasonList. An empty or failed one leaves the earlier
        // reasons in place, including their select flags.
        new ReasonListRequest(this, new FetchResultListener<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> result, ErrorMsg error) {
                if (result != null && result.size() > 0) {
                    reasonList = result;
                    reasonAdapter.setList(reasonList);
                }
            }
        });
    }

    /**
     * 确认收货
     */
    private void confirmReceive(String orderId, int index) {
        // The server's boolean data flag decides whether the confirm-delivery screen opens. A
        // false flag or an empty body shows only the error description, and only when one exists.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        new TrackRawRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String result, ErrorMsg error) {
                if (!TextUtils.isEmpty(result)) {
                    com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(result);
                    boolean isHasPickUpGoods = resultJson.getBooleanValue("data");

                    if (isHasPickUpGoods) {
                        // The order is looked up by orderId when the response arrives, since
                        // orderList may have been reloaded after the dialog was opened.
                        for (ShopOrderBean item : orderList) {
                            if (TextUtils.equals(item.getOrder_id(), orderId)) {
                                // The goods list is cast to Serializable for the intent, so the
                                // list that getGoods returns must be serializable at runtime.
                                ConfirmDeliverGoodsActivity.start(ShopOrderSerchActivity.this, (Serializable) item.getGoods(), orderId);
                                break;
                            }
                        }
                    } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                } else if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                    ToastUtils.showText(error.getDesc());
                }

            }
        });
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // status is fixed to all and the search keyword goes in the params field. For example, a
        // page 1 that returns ten orders makes orderList that list of ten. A page 2 that returns
        // none leaves the ten in place and shows the no-more-data toast.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("status", "all");
        params.put("params", keyword);
        new ShopOrderListRequest(this, params, new FetchResultListener<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean result, ErrorMsg error) {
                if (result != null) {
                    if (pageIndex == 1) {
                        orderList.clear();
                        // The old list is cleared and then swapped for the response's list object,
                        // which the adapter and later appends then share.
                        orderList = result.getData();
                        orderAdapter.setList(orderList);
                    } else {
                        List<ShopOrderBean> temp = result.getData();
                        // An empty later page keeps pageIndex at its incremented value, so the
                        // next load-more asks for the page after it.
                        if (temp.size() > 0) {
                            for (ShopOrderBean item : temp) {
                                orderList.add(item);
                            }
                            orderAdapter.setList(orderList);
                        } else {
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                    // Ends the refresh or load-more animation that started this request, judged
                    // again from pageIndex.
                    if (pageIndex == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Visibility is decided from the whole list. A search that matches nothing
                    // hides the list and shows the empty layout with its no-orders message.
                    if (orderList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the refresh or load-more is finished and a failed later page is
                    // given back.
                    if (pageIndex == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 向服务器请求支付信息
     */
    private void requestPay(String orderId) {
        // Stores the order id first, then asks the server for pay info with a fixed "1" argument
        // and the channel as a string. The callback uses whatever payChannel holds when the
        // response arrives.
        payOrderId = orderId;
        new OrderPayRequest(this, orderId, "1", payChannel + "", new FetchResultListener<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean result, ErrorMsg error) {
                if (result != null) {
                    orderPayBean = result;
                    if (null != orderPayBean && null != orderPayBean.getProduct_order()) {
                        // A trade fee of exactly "0" only shows a success toast, with no SDK call
                        // and no result page. Otherwise channel 2 starts WeChat and every other
                        // channel starts Alipay.
                        if (orderPayBean.getProduct_order().getTrade_fee().equals("0")) {
                            ToastUtils.showText("支付成功");
                        } else {
                            if (payChannel == 2) {
                                startWechatPay();
                            } else {
                                startAlipay();
                            }
                        }

                    }
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    /**
     * 确认收货
     */
    public Dialog showConfirmReceiveDialog(Context context, String orderId, int index) {
        // Cannot be dismissed with back or an outside tap, so only the two buttons close it.
        // Confirm dismisses it first and then sends the request. The dialog is kept in a field so
        // the click listeners can reach it.
        confirmReceiveDialog = new Dialog(context, R.style.customDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView cancel = dialogView.findViewById(R.id.cancel_tv);
        TextView confirm = dialogView.findViewById(R.id.confirm_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmReceiveDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmReceiveDialog.dismiss();
                confirmReceive(orderId, index);
            }
        });
        confirmReceiveDialog.setContentView(dialogView);
        confirmReceiveDialog.setCancelable(false);
        confirmReceiveDialog.show();
        return confirmReceiveDialog;
    }

    /**
     * 延时收货
     */
    public Dialog showDelayReceiveDialog(Context context, String orderId) {
        // Works like the confirm-receipt dialog: not cancelable, and confirm dismisses it before
        // calling delayReceive for the given order.
        delayReceiveDialog = new Dialog(context, R.style.customDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView cancel = dialogView.findViewById(R.id.cancel_tv);
        TextView confirm = dialogView.findViewById(R.id.confirm_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayReceiveDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayReceiveDialog.dismiss();
                delayReceive(orderId);
            }
        });
        delayReceiveDialog.setContentView(dialogView);
        delayReceiveDialog.setCancelable(false);
        delayReceiveDialog.show();
        return delayReceiveDialog;
    }

    /**
     * 取消订单
     */
    public Dialog showReasonDialog(Context context, int resId, String orderId) {
        // Inflates the given bottom-sheet layout, binds a fresh ReasonAdapter to the current
        // reasonList and starts loadReasons, so the reason list fills in when that request
        // returns.
        reasonDialog = new Dialog(context, R.style.customDialog);
        View dialogView = LayoutInflater.from(context).inflate(resId, null);
        TextView title = dialogView.findViewById(R.id.pop_bottom_rc_title);
        ImageView close = dialogView.findViewById(R.id.pop_bottom_rc_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
            }
        });
        RecyclerView reasonRC = dialogView.findViewById(R.id.pop_bottom_rc);
        reasonRC.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist here, before loadReasons and the item listener below use the
        // field.
        reasonRC.setAdapter(reasonAdapter = new ReasonAdapter(reasonList));
        loadReasons();
        TextView define = dialogView.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each reason whose select flag is set dismisses the dialog and sends a cancel
                // request with its name. With no selection, the button does nothing and the dialog
                // stays open.
                for (int i = 0; i < reasonList.size(); i++) {
                    if (reasonList.get(i).isSelect()) {
                        reasonDialog.dismiss();
                        cancelOrder(orderId, reasonList.get(i).getName());
                    }
                }

            }
        });
        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and then marks the tapped row, so the list acts as a single
                // choice. notifyDataSetChanged redraws all rows to show it.
                for (ReasonBean item : reasonList) {
                    item.setSelect(false);
                }
                reasonList.get(position).setSelect(true);
                reasonAdapter.notifyDataSetChanged();
            }
        });
        reasonDialog.setContentView(dialogView);
        reasonDialog.show();
        // The window attributes are changed after show(), making the dialog full width, with a
        // height from a dimension resource, and anchored at the bottom of the screen.
        Window dialogWindow = reasonDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ResourceUtils.getDimen(R.dimen.dyw_px_654);
        reasonDialog.getWindow().setAttributes(lp);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        return reasonDialog;
    }

    /**
     * 绑定事件
     */
    public void bindListeners() {
        // Only the keyboard search action runs a query. It hides the keyboard, resets to page 1,
        // takes the trimmed text as the keyword and loads. Other actions return false so the
        // default handling still applies.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    pageIndex = 1;
                    keyword = CommonUtil2.getTrimmedText(v);
                    loadOrders();
                    return true;
                }
                return false;
            }
        });
        // Pull-to-refresh reloads the first page with the current keyword.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadOrders();
            }
        });
        // Load-more advances pageIndex before the request, and loadOrders steps it back if the
        // request fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadOrders();
            }
        });
        // Opens the detail screen for the tapped order, passing its order_id.
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(ShopOrderSerchActivity.this, ShopOrderDetailActivity.class);
                i.putExtra("order_id", orderList.get(position).getOrder_id());
                startActivity(i);
            }
        });
        // Only these four child views report clicks to the listener below. What each button does
        // depends on the order status and, for status 10, also on the order type.
        orderAdapter.addChildClickViewIds(R.id.item_shop_order_btn1, R.id.item_shop_order_btn2, R.id.item_shop_order_btn3, R.id.item_shop_order_delete_iv);
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                           @Override
                           public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                               // For example, a row with status 10 and type 1 opens logistics from
                               // btn1, the delay dialog from btn2 and the confirm-receipt dialog
                               // from btn3. With type 2, btn1 opens the delay dialog, btn2 shows
                               // pickup info and btn3 does nothing.
                               switch (view.getId()) {
                                   case R.id.item_shop_order_btn1:
                                       switch (orderList.get(position).getOrder_status()) {
                                           // Status 0 is the unpaid state here: btn1 opens the
                                           // cancel-reason dialog and btn3 opens the payment
                                           // popup.
                                           case 0:
                                               showReasonDialog(activityContext, R.layout.pop_bottom_recyclerview, orderList.get(position).getOrder_id());
                                               break;
                                           case 10:
                                               //待收货
                                               switch (orderList.get(position).getOrder_type()) {
                                                   case 1:
                                                       //查看物流
                                                       Intent intent = new Intent(activityContext, ViewLogisticsActivity.class);
                                                       intent.putExtra("oid", orderList.get(position).getOrder_id());
                                                       startActivity(intent);
                                                       break;
                                                   case 2:
                                                       //延迟收货
                                                       showDelayReceiveDialog(activityContext, orderList.get(position).getOrder_id());
                                                       break;
                                               }
                                               break;
                                           // With status 15, btn1 adds the goods to the cart only
                                           // when goods_user_msg_status is 1. btn3 opens the
                                           // review screen only when that status is 0.
                                           case 15:
                                               //已收货
                                               if (orderList.get(position).getGoods_user_msg_status() == 1) {
                                                   //再次购买
                                                   addToCart(orderList.get(position).getGoods());
                                               }

                                               break;
                                           // Status 20 only offers buying again through btn1.
                                           case 20:
                                               //再次购买
                                               addToCart(orderList.get(position).getGoods());
                                               break;
                                       }
                                       break;
                                   case R.id.item_shop_order_btn2:
                                       switch (orderList.get(position).getOrder_status()) {
                                           case 10:
                                               //待收货
                                               switch (orderList.get(position).getOrder_type()) {
                                                   case 1:
                                                       //延迟收货
                                                       showDelayReceiveDialog(activityContext, orderList.get(position).getOrder_id());
                                                       break;
                                                   case 2:
                                                       //查看自提信息
                                                       StringBuilder goodsId = new StringBuilder();
                                                       for (int i = 0; i < orderList.get(position).getGoods().size(); i++) {
                                                           goodsId.append(orderList.get(position).getGoods().get(i).getGoods_id());
                                                           goodsId.append(",");
                                                       }
                                                       goodsId.deleteCharAt(goodsId.length() - 1);
                                                       showSelfPickupInfo(goodsId.toString());
                                                       break;
                                               }
                                               break;
                                           case 15:
                                               orderList.get(position).getGoods_user_msg_status();
                                               break;
                                       }
                                       break;
                                   case R.id.item_shop_order_btn3:
                                       switch (orderList.get(position).getOrder_status()) {
                                           case 0:
                                               //去付款
                                               payChannelDialog = new PaymentPopup(context, orderList.get(position).getTotal());
                                               payChannelDialog.setPaymentCallback(new PaymentPopup.PaymentCallback() {
                                                   @Override
                                                   public void onItemClick(int channel) {
                                                       payChannel = channel;
                                                       if (payChannel == 2) {
                                                           if (!AppHelper.isWeChatInstalled(context)) {
                                                               ToastUtils.showText("请安装微信客户端");
                                                               return;
                                                           }
                                                       } else if (payChannel == 1) {
                                                           if (!AppHelper.isAlipayInstalled(context)) {
                                                               ToastUtils.showText("请安装支付宝客户端");
                                                               return;
                                                           }
                                                       }
                                                       //向服务器请求
                                                       requestPay(orderList.get(position).getOrder_id());
                                                   }
                                               });

                                               break;
                                           case 10:
                                               //待收货 确认收货
                                               switch (orderList.get(position).getOrder_type()) {
                                                   case 1:
                                                       //确认收货
                                                       showConfirmReceiveDialog(activityContext, orderList.get(position).getOrder_id(), position);
                                                       break;

                                               }
                                               break;
                                           case 15:
                                               //评价
                                               if (orderList.get(position).getGoods_user_msg_status() == 0) {
                                                   // Opens the review screen with the order's goods
                                                   // list, which must be serializable at runtime, and
                                                   // its order id.
                                                   CommitCommentActivity.start(activityContext, (Serializable) orderList.get(position).getGoods(), orderList.get(position).getOrder_id());
                                               }
                                               break;
                                       }
                                       break;
                                   case R.id.item_shop_order_delete_iv:
                                       //删除订单
                                       deleteOrder(orderList.get(position).getOrder_id());
                                       break;
                               }
                           }
                       }

        );
    }

    /**
     * 自提
     */
    public Dialog showPickupDialog(Context context, String infoStr) {
        // Not cancelable, and its only button dismisses it. The dialog is kept in a field so that
        // listener can reach it.
        pickupDialog = new Dialog(context, R.style.customDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.ziti_dialog, null);
        TextView confirm = dialogView.findViewById(R.id.confirm_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickupDialog.dismiss();
            }
        });
        pickupDialog.setContentView(dialogView);
        pickupDialog.setCancelable(false);
        pickupDialog.show();
        return pickupDialog;
    }

    /**
     * Looks up the views, sets the empty-state image and text, fills the search box from keyword,
     * installs a new adapter and loads the current pageIndex before binding listeners. Delete,
     * delay and Alipay success call it again, so each call replaces the adapter and rewires the
     * listeners. Those callers set pageIndex to 1 first so the load replaces orderList.
     */
    @Override
    protected void initData() {
        emptyImageView = findViewById(R.id.em_im);
        emptyImageView.setImageResource(R.drawable.empty_shoporder);
        emptyTextView = findViewById(R.id.empty_content);
        emptyTextView.setText("您还没有相关订单");
        emptyLayout = findViewById(R.id.empty_layout);
        backButton = findViewById(R.id.back_btn);
        searchEdit = findViewById(R.id.search_order_edt);
        orderRecyclerView = findViewById(R.id.order_recyclerView);
        refreshLayout = findViewById(R.id.smart_refresh);

        backButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
        // Starts with no data, and loadOrders gives it orderList once a page arrives.
        orderAdapter = new ShopOrderAdapter(null);
        orderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderRecyclerView.setAdapter(orderAdapter);

        // The request is only started here. Its callback comes later, after bindListeners has
        // attached the row listeners to this same adapter.
        loadOrders();
        bindListeners();
    }

    /**
     * Passes the click to BaseActivity first, then closes the screen for the back button. initData
     * registers this activity as that button's click listener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * The layout must be set before initData looks up views. keyword is read from the name extra
     * first so that initData can fill the search box and run the first query with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch_order_shop);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConfig.wxAppId);
        activityContext = this;
        keyword = getIntent().getStringExtra("name");
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread. Code 0 opens the success page, -1 and -2 both open the failure
     * page with the same title, and other codes are ignored. Unlike the Alipay path, success here
     * neither reloads the list nor posts an OrderPaidEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(TypedHolder event) {
        switch (event.code) {
            case 0:
                jumpPayResult(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
                break;
            case -1:
                jumpPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
            case -2:
                jumpPayResult(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
                break;
        }
    }

}
