/*
 * Shows the user's shop orders in a paged, pull-to-refresh list and turns each row's buttons into
 * order actions, chosen by the order's status and type values. initData loads the page selected by
 * pageIndex. Refresh, load-more and every EventBus subscriber here set or bump pageIndex and then
 * call initData, and each successful cancel, delete or delay-receipt also resets to page 1 and
 * reloads. Payment goes through requestPay and then startWechatPay, whose outcome returns as a
 * WxPayEvent, or startAlipay, whose outcome returns through payHandler; both end in openPayResult.
 * The callbacks share orderList, reasonList, payInfo, payChannel and orderId.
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
import cn.com.alvobex.bayuwen.base.BasicFragment;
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

import lib.app.core.common.api.shop.AddToCartApi;
import common.client.app.core.network.shop.CancelReasonApi;
import cn.com.alvobex.bayuwen.api.shop.CancelShopOrderApi;
import common.client.app.core.network.shop.ConfirmReceiveApi;
import common.client.app.core.network.shop.DelayReceiveApi;
import common.client.app.core.network.shop.DeleteShopOrderApi;
import common.client.app.core.network.shop.SelfInfoApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderListApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderPayApi;
import cn.com.alvobex.bayuwen.dialog.PayChannelDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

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

public class ShopOrderWholeFragment extends BasicFragment implements View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public FragmentShopOrderAdapter orderAdapter;
    /**
     * Empty-state views, shown in place of the refresh layout whenever orderList is empty after a
     * successful load.
     */
    public AppCompatImageView emptyImage;
    public AppCompatTextView emptyText;
    public LinearLayout emptyLayout;


    /**
     * Backing list for orderAdapter. initData replaces it with the first page's list and appends
     * later pages to it. Click handlers index it by adapter position, so it must stay the same
     * list the adapter shows.
     */
    public List<ShopOrderBean> orderList = new ArrayList<>();
    /**
     * Cancel reasons for the bottom dialog. applyStatusBarPadding replaces this list with the
     * server's reasons, and each item's select flag marks the reason to submit.
     */
    public List<ReasonBean> reasonList = new ArrayList<>();
    public ReaSonAdapter reasonAdapter;


    /**
     * Each dialog field holds the latest dialog of its kind, so that dialog's button listeners
     * close that instance.
     */
    public Dialog bottomDialog = null;
    public Dialog confirmDialog = null;
    public Dialog zitiDialog = null;
    public Dialog delayDialog = null;

    /**
     * Page number sent to the list request, starting at 1. Setting it back to 1 makes initData
     * replace the list instead of appending to it.
     */
    public int pageIndex = 1;
    public PayChannelDialog countDialog;
    /**
     * Channel picked in the pay dialog. It is compared with PayChannelDialog.CHANNEL_WECHAT and
     * CHANNEL_ALIPAY and sent to the pay request as text.
     */
    public int payChannel = 0;
    /**
     * Latest pay response; startWechatPay and startAlipay read their parameters from it.
     */
    public ShopOrderpayBean payInfo;
    /**
     * Order currently being paid, set by requestPay and forwarded to the result screen by
     * openPayResult.
     */
    public String orderId = "";
    /**
     * WeChat API registered in initViews and used by startWechatPay to send the pay request.
     */
    public IWXAPI wxApi;

    public static ShopOrderWholeFragment newInstance() {
        return new ShopOrderWholeFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_order, container, false);
    }

    @Override
    public String getPageName() {
        return "商品订单全部";
    }

    /**
     * Wires the refresh, load-more and row click listeners. It uses refreshLayout and
     * orderAdapter, which are created in initViews, so initViews must have run first.
     */
    @Override
    public void loadData() {

        // Pull-to-refresh restarts at page 1, which makes initData clear and replace the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page, which initData appends. If that request fails,
                // initData rolls the counter back.
                pageIndex += 1;
                initData();
            }
        });
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail screen and passes the order's id under the key
                // order_id.
                Intent intent = new Intent(hostActivity, ShopOrderDetailActivity.class);
                intent.putExtra("order_id", orderList.get(position).getOrder_id());
                startActivity(intent);
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Each button's action depends on the order's status value and, for status 10,
                // also on its order type. Values without a case do nothing.
                switch (view.getId()) {
                    // First button: status 0 opens the cancel-reason dialog. Status 10 opens
                    // logistics for type 1 or the delay-receipt dialog for type 2, and status 12
                    // opens logistics. Status 20 re-adds the goods to the cart, and status 15 does
                    // so only when goods_user_msg_status is 1.
                    case R.id.item_shop_order_btn1:
                        switch (orderList.get(i).getOrder_status()) {
                            case 0:
                                showBottomReasonDialog(hostActivity, R.layout.pop_bottom_recyclerview, orderList.get(i).getOrder_id());
                                break;
                            case 10:
                                switch (orderList.get(i).getOrder_type()) {
                                    case 1:
                                        Intent intent = new Intent(hostActivity, ViewLogisticsActivity.class);
                                        intent.putExtra("oid", orderList.get(i).getOrder_id());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        showDelayDoneDialog(hostActivity, orderList.get(i).getOrder_id());
                                        break;
                                }
                                break;
                            case 12:
                                Intent intent2 = new Intent(hostActivity, ViewLogisticsActivity.class);
                                intent2.putExtra("oid", orderList.get(i).getOrder_id());
                                startActivity(intent2);
                                break;
                            case 15:
                                if (orderList.get(i).getGoods_user_msg_status() == 1) {
                                    addToCart(orderList.get(i).getGoods());
                                }
                                break;
                            case 20:
                                addToCart(orderList.get(i).getGoods());
                                break;
                        }
                        break;


                    // Second button: for status 10, type 1 opens the delay-receipt dialog and type
                    // 2 fetches pick-up info for the order's goods.
                    case R.id.item_shop_order_btn2:
                        switch (orderList.get(i).getOrder_status()) {
                            case 10:
                                switch (orderList.get(i).getOrder_type()) {
                                    case 1:
                                        //延时收货
                                        showDelayDoneDialog(hostActivity, orderList.get(i).getOrder_id());
                                        break;
                                    case 2:
                                        // Joins the goods ids with commas and then drops the
                                        // trailing comma. For ids 12 and 34 the loop builds
                                        // "12,34," and the deletion leaves "12,34".
                                        StringBuilder sb = new StringBuilder();
                                        //获取自提信息
                                        for (int j = 0; j < orderList.get(i).getGoods().size(); j++) {
                                            sb.append(orderList.get(i).getGoods().get(j).getGoods_id()).append(",");
                                        }
                                        sb.deleteCharAt(sb.length() - 1);
                                        requestSelfPickInfo(sb.toString());
                                        break;
                                }
                                break;
                            case 15:
                                orderList.get(i).getGoods_user_msg_status();
                                break;
                        }
                        break;

                    // Third button: status 0 starts payment, and status 10 with type 1 asks to
                    // confirm receipt. Status 15 with goods_user_msg_status 0 opens the comment
                    // screen with the order's goods and id.
                    case R.id.item_shop_order_btn3:
                        switch (orderList.get(i).getOrder_status()) {
                            case 0:
                                // The pay dialog is built with the order total. Payment starts
                                // only from its channel callback below.
                                countDialog = new PayChannelDialog(hostActivity, orderList.get(i).getTotal());
                                countDialog.setOnPayChannelListener(new PayChannelDialog.OnPayChannelListener() {
                                    @Override
                                    public void onChannelSelected(int value) {
                                        payChannel = value;
                                        // The chosen pay app's client must be installed. Otherwise
                                        // a toast asks the user to install it and no pay request
                                        // is sent.
                                        if (payChannel == PayChannelDialog.CHANNEL_WECHAT) {//check wechat
                                            if (!CacheDirUtils.isWeixinInstalled(hostActivity)) {
                                                ToastUtil.show("请安装微信客户端");
                                                return;
                                            }

                                        } else if (payChannel == PayChannelDialog.CHANNEL_ALIPAY) {
                                            if (!CacheDirUtils.isAlipayInstalled(hostActivity)) {
                                                ToastUtil.show("请安装支付宝客户端");
                                                return;
                                            }
                                        }
                                        // Reads the order at position i of orderList at the moment
                                        // the channel is chosen.
                                        requestPay(orderList.get(i).getOrder_id());
                                    }
                                });
                                break;
                            case 10:
                                switch (orderList.get(i).getOrder_type()) {
                                    case 1:
                                        // The row position is passed along so that the confirm
                                        // callback can look up this order's goods.
                                        showConfirmReceiveDialog(hostActivity, orderList.get(i).getOrder_id(), i);
                                        break;
                                }
                                break;
                            case 15:
                                if (orderList.get(i).getGoods_user_msg_status() == 0) {
                                    //提交评价
                                    CommitCommentActivity.startWithOrder(hostActivity, (Serializable) orderList.get(i).getGoods(), orderList.get(i).getOrder_id());
                                }
                                break;
                        }
                        break;

                    // The delete icon sends the delete request for this row's order, whatever its
                    // status.
                    case R.id.item_shop_order_delete_iv:
                        deleteOrder(orderList.get(i).getOrder_id());
                        break;
                }
            }
        });

    }

    /**
     * Registers the WeChat API with the app id, sets the empty-state image and text, and binds a
     * new orderAdapter to orderList.
     */
    @Override
    public void initViews() {
        wxApi = WXAPIFactory.createWXAPI(hostActivity, null);
        wxApi.registerApp(MyApplication.weixinAppId);
        emptyImage = rootView.findViewById(R.id.em_im);
        emptyImage.setImageResource(R.drawable.empty_shoporder);
        emptyText = rootView.findViewById(R.id.empty_content);
        emptyText.setText("您还没有相关订单");
        emptyLayout = rootView.findViewById(R.id.empty_layout);

        refreshLayout = rootView.findViewById(R.id.fragment_so_refresh);
        recyclerView = rootView.findViewById(R.id.fragment_so_recyclerView);
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(LinearLayoutManager);
        orderAdapter = new FragmentShopOrderAdapter(orderList);
        recyclerView.setAdapter(orderAdapter);
        // Starts with no cancel reasons; the reason dialog fills them from the server.
        reasonList.clear();
    }

    /**
     * Requests one page of orders with status "all" for the current pageIndex, then updates the
     * list, the refresh layout and the empty state.
     */
    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap();
        params.put("page", String.valueOf(pageIndex));
        params.put("status", "all");

        new ShopOrderListApi(hostActivity, params, new ResultCallback<ShopOrderListBean>() {
            @Override
            public void onResult(ShopOrderListBean bean, ErrorMsg error) {
                if (bean != null) {
                    // Page 1 swaps in the response's own list object, so later pages append into
                    // that list. For example, two pages of 10 orders each leave 20 rows.
                    if (pageIndex == 1) {
                        orderList.clear();
                        orderList = bean.getData();
                        orderAdapter.setData(orderList);
                        orderAdapter.notifyDataSetChanged();
                    } else {
                        List<ShopOrderBean> temp = bean.getData();
                        // An empty later page leaves the list unchanged and shows a no-more-data
                        // toast.
                        if (temp.size() > 0) {
                            for (ShopOrderBean i : temp) {
                                orderList.add(i);
                            }
                            orderAdapter.setData(orderList);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                    if (pageIndex == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                    }
                    // The list is shown only when it has rows. An empty result on page 1 hides the
                    // refresh layout and shows the empty image and text.
                    if (orderList.size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Finish the animation; a failed later page is requested again next time.
                    if (pageIndex == 1) {
                        refreshLayout.e();
                    } else {
                        pageIndex--;
                        refreshLayout.a();
                    }
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }

            }
        });
    }


    /**
     * Shows the pick-up text in a dialog that back and outside touches cannot cancel; only the
     * confirm button closes it.
     */
    public Dialog showZitiDialog(Context context, String content) {
        zitiDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ziti_dialog, null);
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        TextView contentTv = view.findViewById(R.id.ziti_content);
        contentTv.setText(content);

        confirmTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        zitiDialog.dismiss();
                    }
                });

        zitiDialog.setContentView(view);
        zitiDialog.setCancelable(false);
        zitiDialog.show();
        return zitiDialog;
    }

    /**
     * Asks the user to confirm receipt. Cancel only closes the dialog; confirm closes it and calls
     * confirmDeliver with the order id and list position. The back key cannot cancel it.
     */
    public Dialog showConfirmReceiveDialog(Context context, String orderId, int i) {
        confirmDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_receive_shop_dialog, null);
        TextView consel = view.findViewById(R.id.cancel_tv);
        TextView conceir = view.findViewById(R.id.confirm_tv);

        consel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                    }
                });

        conceir.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.dismiss();
                        confirmDeliver(orderId, i);
                    }
                });
        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        return confirmDialog;
    }


    /**
     * Asks the user to delay receipt. Confirm closes the dialog and calls delayReceive; cancel
     * only closes it. The back key cannot cancel it.
     */
    public Dialog showDelayDoneDialog(Context context, String orderId) {
        delayDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.delaydone_receive_shop_dialog, null);
        TextView consel = view.findViewById(R.id.cancel_tv);
        TextView conceir = view.findViewById(R.id.confirm_tv);
        consel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delayDialog.dismiss();
                    }
                });

        conceir.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delayDialog.dismiss();
                        delayReceive(orderId);
                    }
                });
        delayDialog.setContentView(view);
        delayDialog.setCancelable(false);
        delayDialog.show();
        return delayDialog;
    }

    /**
     * Sends the pay request for the order with the selected channel and saves the order id for
     * openPayResult. If the product order's trade_fee is exactly "0", a success toast is shown and
     * no pay app opens. Otherwise WeChat starts for CHANNEL_WECHAT and Alipay starts for any other
     * channel.
     */
    private void requestPay(String orderId) {
        this.orderId = orderId;
        new ShopOrderPayApi(hostActivity, orderId, "1", payChannel + "", new ResultCallback<ShopOrderpayBean>() {
            @Override
            public void onResult(ShopOrderpayBean bean, ErrorMsg error) {
                if (bean != null) {
                    payInfo = bean;
                    if (payInfo != null && payInfo.getProduct_order() != null) {
                        if (payInfo.getProduct_order().getTrade_fee().equals("0")) {
                            ToastUtil.show("支付成功");
                        } else {
                            if (payChannel == PayChannelDialog.CHANNEL_WECHAT) {
                                startWechatPay();
                            } else {
                                startAlipay();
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
     * Receives Alipay results on the looper of the thread that created the fragment. startAlipay
     * posts the result map with what set to 1; other what values are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        openPayResult(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");
                        EventBus.getDefault().post(new EventMessage.PaySuccessEvent());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        openPayResult(ShopPayResultActivity.RESULT_FAILED, "取消支付");
                    } else {
                        openPayResult(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Opens the pay result screen with the result type, the order id saved by requestPay and the
     * channel used.
     */
    private void openPayResult(int type, String tip) {
        Intent intent = new Intent(hostActivity, ShopPayResultActivity.class);
        intent.putExtra("pay_type", type);
        intent.putExtra("pay_order_id", orderId);
        intent.putExtra("pay_channel", payChannel);
        startActivity(intent);
    }

    /**
     * Returns without paying when any level of the Alipay order string is missing. payV2 runs on a
     * new thread, and its result map comes back to payHandler as a message with what set to 1, so
     * handleMessage does the screen work on the handler's thread.
     */
    private void startAlipay() {
        if (payInfo == null || payInfo.getPay_info() == null || payInfo.getPay_info().getAlipay() == null || payInfo.getPay_info().getAlipay().getApp() == null) {
            return;
        }
        final String alipayApp = payInfo.getPay_info().getAlipay().getApp();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(hostActivity);
                Map<String, String> result = alipay.payV2(alipayApp, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // must run in the background thread
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the seven parameters from payInfo's WeChat app block into a PayReq and sends it
     * through wxApi. Nothing is sent if any level is missing. The outcome arrives later as a
     * WxPayEvent, which onWxPayEvent handles.
     */
    private void startWechatPay() {
        if (payInfo == null || payInfo.getPay_info() == null || payInfo.getPay_info().getWechat() == null || payInfo.getPay_info().getWechat().getApp() == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = payInfo.getPay_info().getWechat().getApp().getAppid();
        req.partnerId = payInfo.getPay_info().getWechat().getApp().getPartnerid();
        req.prepayId = payInfo.getPay_info().getWechat().getApp().getPrepayid();
        req.packageValue = payInfo.getPay_info().getWechat().getApp().getPackageValue();
        req.nonceStr = payInfo.getPay_info().getWechat().getApp().getNoncestr();
        req.timeStamp = payInfo.getPay_info().getWechat().getApp().getTimestamp();
        req.sign = payInfo.getPay_info().getWechat().getApp().getSign();
        wxApi.sendReq(req);
    }

    /**
     * Posts the order id and the chosen reason text. On success it shows a toast and reloads from
     * page 1.
     */
    private void cancelOrder(String order_id, String reason) {
        HashMap<String, String> params = new HashMap();
        params.put("order_id", order_id);
        params.put("reason", reason);
        new CancelShopOrderApi(hostActivity, params, new ResultCallback<CanceShoplOrderBean>() {
            @Override
            public void onResult(CanceShoplOrderBean bean, ErrorMsg error) {
                if (bean != null) {
                    ToastUtil.show("取消成功");
                    pageIndex = 1;
                    initData();
                } else {
                    ToastUtil.show(error.getDesc());
                }
            }
        });

    }

    /**
     * Shows a bottom sheet of cancel reasons, using the layout passed as style. The recycler is
     * bound to the current reasonList, and applyStatusBarPadding then fetches the reasons into it.
     * Tapping a row selects only that reason, and the define button cancels the order with the
     * selected reason's name. With nothing selected, the define button does nothing.
     */
    public Dialog showBottomReasonDialog(Context context, int style, String orderId) {
        bottomDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(style, null);
        TextView tv0 = view.findViewById(R.id.pop_bottom_rc_title);
        ImageView iv = view.findViewById(R.id.pop_bottom_rc_close_iv);
        iv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
        RecyclerView rc = view.findViewById(R.id.pop_bottom_rc);
        rc.setLayoutManager(new LinearLayoutManager(hostActivity));
        reasonAdapter = new ReaSonAdapter(reasonList);
        rc.setAdapter(reasonAdapter);
        // Fetches the cancel reasons. reasonAdapter must be created before this call because the
        // callback updates it.
        applyStatusBarPadding();
        TextView define = view.findViewById(R.id.pop_bottom_rc_define);
        define.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After a row tap only that row is selected, so the loop cancels once,
                        // using that row's name.
                        int i = 0;
                        while (i < reasonList.size()) {
                            if (reasonList.get(i).isSelect()) {
                                bottomDialog.dismiss();
                                cancelOrder(orderId, reasonList.get(i).getName());
                            }
                            i++;
                        }
                    }
                });

        reasonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (ReasonBean i : reasonList) {
                    i.setSelect(false);
                }
                reasonList.get(position).setSelect(true);
                reasonAdapter.notifyDataSetChanged();
            }
        });
        bottomDialog.setContentView(view);
        bottomDialog.show();
        // Window size and gravity are set after show(): the sheet spans the full width, takes the
        // dyw_px_654 height and sits at the bottom.
        WindowManager.LayoutParams attr = bottomDialog.getWindow().getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ResourceUtil.getDimenPx(R.dimen.dyw_px_654);
        bottomDialog.getWindow().setAttributes(attr);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        return bottomDialog;
    }


    /**
     * Requests delayed receipt. Success means the response parses as JSON with a true data field,
     * and then the list reloads from page 1. A failure shows the error description only when one
     * is present.
     */
    private void delayReceive(String order_id) {
        HashMap<String, String> params = new HashMap();
        params.put("order_id", order_id);
        new DelayReceiveApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String bean, ErrorMsg error) {
                if (!TextUtils.isEmpty(bean)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(bean);
                    if (json.getBooleanValue("data")) {
                        ToastUtil.show("延时收货");
                        pageIndex = 1;
                        initData();
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Deletes the order, using the same response check as delayReceive. A true data field shows a
     * toast and reloads page 1.
     */
    private void deleteOrder(String order_id) {
        HashMap<String, String> params = new HashMap();
        params.put("order_id", order_id);
        new DeleteShopOrderApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String bean, ErrorMsg error) {
                if (!TextUtils.isEmpty(bean)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(bean);
                    if (json.getBooleanValue("data")) {
                        ToastUtil.show("删除成功");
                        pageIndex = 1;
                        initData();
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }


    /**
     * Fetches pick-up info for the comma-joined goods ids and shows the address, contact name and
     * phone in the pick-up dialog. A failure shows the error description if there is one.
     */
    private void requestSelfPickInfo(String ids) {
        HashMap<String, String> params = new HashMap();
        params.put("goods_ids", ids);

        new SelfInfoApi(hostActivity, params, new ResultCallback<SelfInfoBean>() {
            @Override
            public void onResult(SelfInfoBean bean, ErrorMsg error) {
                if (bean != null) {
                    showZitiDialog(hostActivity, "自提地址：" + bean.getAddress() + "，联系人：" + bean.getSelf_name() + "，联系电话：" + bean.getSelf_telephone());
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Confirms receipt. When the data field is true, it posts ConfirmReceivedEvent, which reloads
     * this list through ConfirmReceivedrefreshEvent, and opens the confirm screen. That screen
     * gets the goods at position i of orderList as the list stands when the response arrives.
     */
    private void confirmDeliver(String order_id, int i) {
        HashMap<String, String> params = new HashMap();
        params.put("order_id", order_id);

        new ConfirmReceiveApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String bean, ErrorMsg error) {
                if (!TextUtils.isEmpty(bean)) {
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(bean);
                    if (json.getBooleanValue("data")) {
                        EventBus.getDefault().post(new EventMessage.ConfirmReceivedEvent());
                        ConfirmDeliverGoodsActivity.start(hostActivity, (Serializable) orderList.get(i).getGoods(), order_id);
                    } else {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtil.show(error.getDesc());
                        }
                    }
                } else {
                    if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Builds one JSON object per good with goods_id, goods_norms_id and total, and sends the array
     * as the goods parameter; two goods give an array of two objects. A JSONException stops the
     * loop, and the objects built so far are still sent.
     */
    private void addToCart(List<ShopGoodBean> goods) {
        JSONArray ary = new JSONArray();

        try {
            for (int i = 0; i < goods.size(); i++) {
                JSONObject temp = new JSONObject();
                temp.put("goods_id", goods.get(i).getGoods_id());
                temp.put("goods_norms_id", goods.get(i).getNorms_id());
                temp.put("total", goods.get(i).getGoods_total());
                ary.put(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap();
        params.put("goods", ary.toString());

        new AddToCartApi(hostActivity, params, new ResultCallback<String>() {
            @Override
            public void onResult(String bean, ErrorMsg error) {
                // Success is decided only by error being null; the response body is not read. On
                // success, while the fragment is still attached, the cart screen opens and the
                // host activity is finished, so this fragment goes away with it.
                if (error != null) {
                    ToastUtil.show(error.getDesc());
                } else {
                    ToastUtil.show("已添加至购物车");
                    // CartChangedEvent is posted before the attached check, so the event goes out
                    // even if the fragment has been detached.
                    EventBus.getDefault().post(new EventMessage.CartChangedEvent(1));
                    if (!isAdded()) {
                        return;
                    }
                    Intent intent = new Intent(hostActivity, ShopCarActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }

            }
        });
    }

    /**
     * Each subscriber below resets to page 1 and reloads, so the list shows the change that this
     * screen or another one reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OrderrefreshEvent(EventMessage.PaySuccessEvent el) {
        pageIndex = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.RefundSuccessEvent el) {
        pageIndex = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(EventMessage.OrderRefreshEvent el) {
        pageIndex = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ConfirmReceivedrefreshEvent(EventMessage.ConfirmReceivedEvent el) {
        pageIndex = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelOrderrefreshEvent(EventMessage.CancelOrderEvent el) {
        pageIndex = 1;
        initData();
    }


    /**
     * Maps the WeChat result code: 0 opens the result screen as success, -1 and -2 open it as
     * failed, and other codes are ignored. Unlike the Alipay path, success here posts no
     * PaySuccessEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayEvent(EventMessage.WxPayEvent wxPayResult) {
        switch (wxPayResult.errCode) {
            case 0:
                openPayResult(ShopPayResultActivity.RESULT_SUCCESS, "支付成功");
                break;
            case -1:
                openPayResult(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                break;
            case -2: {
                openPayResult(ShopPayResultActivity.RESULT_FAILED, "支付失败");
                break;
            }
            default:
                break;
        }
    }

    /**
     * The check keeps later starts from registering a second time. Registration lasts until
     * onDestroy, so events that arrive while the fragment is stopped still reload the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches the cancel reasons. A non-empty result replaces reasonList and the adapter's data;
     * an empty or failed result keeps the old list.
     */
    private void applyStatusBarPadding() {
        new CancelReasonApi(hostActivity, new ResultCallback<List<ReasonBean>>() {
            @Override
            public void onResult(List<ReasonBean> bean, ErrorMsg error) {
                if (bean != null && bean.size() > 0) {
                    reasonList = bean;
                    reasonAdapter.setData(reasonList);
                }
            }
        });
    }
}
