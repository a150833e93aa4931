/*
 * Runs the shop order confirmation and payment screen. It reads the goods or cart selection from
 * the launching Intent, loads the user's addresses and then the account balance, and then requests
 * an order preview whose price lines, total and goods fill the two lists. Address and pickup
 * choices come back through onActivityResult and are applied on the main thread by addressHandler,
 * which re-runs the preview. Paying checks that the chosen client app is installed, creates the
 * order, fetches payment parameters and hands them to the Alipay SDK on a worker thread or to the
 * WeChat SDK; both results end in openResultPage.
 */
package cn.com.alvobex.old.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.AddressManageActivity;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.shop.ConfirmGoodsAdapter;
import cn.com.alvobex.old.adapter.shop.PriceDetailAdapter;
import cn.com.alvobex.old.api.AddressApi;
import cn.com.alvobex.old.api.balance.BalanceApi;
import cn.com.alvobex.old.api.shop.ConfirmCarGoodsRequest;
import cn.com.alvobex.old.api.shop.CreateOrderRequest;
import cn.com.alvobex.old.api.shop.OrderPayRequest;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.bayuwen.bean.shop.ConfirmCarGoodsBean;
import cn.com.alvobex.bayuwen.bean.shop.PriceDetailBean;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopCreateOrderBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.bean.shop.ShopPayConfigBean;
import cn.com.alvobex.old.bean.shop.ShopPayConfigListBean;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.event.CountHolder;
import cn.com.alvobex.old.event.IndexHolder;
import cn.com.alvobex.old.event.TypedHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.AddressModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil2;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.inter.ServiceLocator;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;
import uniform.custom.utils.CommonUtil;

/**
 * description 商城支付界面
 */
public class ShopPayActivity extends BaseActivity {
  /**
   * Created and registered with AppConfig.wxAppId in onCreate, so it is ready before
   * startWechatPay sends a request through it.
   */
  private IWXAPI wxApi;
  private TextView titleText;
  private ImageView backImage;
  private TextView payUserText;
  private TextView userPhoneText;
  private TextView userLabelText;
  private TextView addressText;
  private LinearLayout addressLayout;
  private LinearLayout emptyAddressLayout;
  private RecyclerView shopRecycler;
  private RecyclerView costRecycler;
  private TextView accountNumText;
  private RelativeLayout accountLayout;
  private ImageView arrowRight;
  private ImageView alipayImage;
  private ImageView wechatImage;
  private TextView realPrice;
  private TextView goPayButton;

  /**
   * Cart selection from the "ids" extra, forwarded unchanged to both the preview request and the
   * create-order request.
   */
  private String cartIds = "";
  /**
   * Used only to gate and feed the address manager: while it is empty, tapping either address row
   * does nothing.
   */
  private String goodsIds = "";
  /**
   * getStringExtra returns null when an extra is absent, so these three and the two above may end
   * up null rather than the empty default.
   */
  private String goodsId = "";

  private String goodsSku = "";
  private String goodsTotal = "";

  /**
   * Empty means no address is chosen, and the pay button then refuses to create an order;
   * self-pickup sets it to "0" so paying is allowed.
   */
  private String addressId = ""; //地址id
  /**
   * addressHandler always sets this together with deliveryMode: 0 and 1 for express, 1 and 2 for
   * pickup. The preview request sends only pickupFlag, while create order sends both.
   */
  private int pickupFlag = 0;      //0-快递，1-自提
  private int deliveryMode = 1;    //1-快递，2-自提
  /**
   * Defaults to 2, so WeChat is used until the Alipay icon is tapped. It picks the client that
   * createOrder requires and the SDK that loadPayInfo starts.
   */
  private int payChannel = 2;      //1-支付宝，2-微信
  /**
   * loadBalance fills this with the whole balance, so the balance is applied by default; choosing
   * "不使用" in the dialog clears it.
   */
  private String balanceAmount = "";//使用的余额数  *余额可传为空*

  /**
   * Filled only after createOrder succeeds; openResultPage checks it to decide whether a failure
   * leaves this screen.
   */
  private String orderId = "";      //订单id

  private ConfirmGoodsAdapter goodsAdapter;
  private PriceDetailAdapter costAdapter;
  /**
   * Local copy of the server list; only its first entry is shown on entry.
   */
  private List<AddressModel> addressList = new ArrayList<>();
  private GetBanlanceBean balanceBean;  //账号余额
  private ShopOrderpayBean orderPayBean;  //获取订单信息
  private ConfirmCarGoodsBean confirmBean;  //确认页面详情
  private List<PriceDetailBean> priceDetails = new ArrayList<>();
  private Intent intent;
  private SelfInfoBean selfInfo;
  private AddressModel pickedAddress;

  private TextView wxPayDesc;
  private ImageView wxPayImage;
  private TextView aliPayDesc;
  private ImageView aliPayImage;
  private ShopPayConfigListBean payConfigList;
  /**
   * The first matching remote recommendation config. Once set it is kept for the life of the
   * screen, so later applyPayConfig calls skip the search.
   */
  private ShopPayConfigBean payConfig = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shop_pay);

    // The extras must be read before initData, because the address-balance-preview chain it starts
    // sends them in the preview request.
    intent = getIntent();
    goodsId = intent.getStringExtra("goods_id");
    goodsSku = intent.getStringExtra("goods_sku");
    goodsTotal = intent.getStringExtra("goods_total");
    cartIds = intent.getStringExtra("ids");
    goodsIds = intent.getStringExtra("goods_ids");

    // Registration happens here, once per screen, before any payment can be started.
    wxApi = WXAPIFactory.createWXAPI(context, null);
    wxApi.registerApp(AppConfig.wxAppId);
    bindViews();
    initData();
  }

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs again each time the user returns from the address manager, and EventBus throws
    // if the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering only in onDestroy keeps the subscriptions alive while the screen is stopped,
    // so a WeChat result or address event posted then is still delivered.
    EventBus.getDefault().unregister(this);
  }

  private void bindViews() {
    titleText = findViewById(R.id.title_name);
    titleText.setText("确认订单");
    backImage = findViewById(R.id.id_back);
    payUserText = findViewById(R.id.pay_user);
    userLabelText = findViewById(R.id.user_label);
    userPhoneText = findViewById(R.id.user_phone);
    addressText = findViewById(R.id.address_tv);
    addressLayout = findViewById(R.id.delivery_address_linear);
    emptyAddressLayout = findViewById(R.id.delivery_address_empty_linear);

    shopRecycler = findViewById(R.id.shop_recyclerview);
    accountNumText = findViewById(R.id.account_num);
    accountLayout = findViewById(R.id.account_relayout);
    arrowRight = findViewById(R.id.arrow_right);
    alipayImage = findViewById(R.id.zhifubao_pay);
    wechatImage = findViewById(R.id.weixin_pay);
    realPrice = findViewById(R.id.real_price);
    goPayButton = findViewById(R.id.go_pay);

    wxPayDesc = findViewById(R.id.tv_wx_pay_desc);
    wxPayImage = findViewById(R.id.iv_wx_pay_url);
    aliPayDesc = findViewById(R.id.tv_ali_pay_desc);
    aliPayImage = findViewById(R.id.iv_ali_pay_url);

    // Every listener is this activity; onClick dispatches by view id.
    backImage.setOnClickListener(this);
    addressLayout.setOnClickListener(this);
    emptyAddressLayout.setOnClickListener(this);
    accountLayout.setOnClickListener(this);
    alipayImage.setOnClickListener(this);
    wechatImage.setOnClickListener(this);
    goPayButton.setOnClickListener(this);

    wxPayImage.setOnClickListener(this);
    aliPayImage.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    // Starts with no goods; showOrderDetails supplies them after each preview.
    goodsAdapter = new ConfirmGoodsAdapter(null);
    shopRecycler.setLayoutManager(new LinearLayoutManager(this));
    shopRecycler.setNestedScrollingEnabled(false);
    shopRecycler.setAdapter(goodsAdapter);

    costRecycler = findViewById(R.id.costRv);
    // The adapter initially holds the same empty list object as priceDetails.
    costAdapter = new PriceDetailAdapter(R.layout.item_shop_cost, priceDetails);
    costRecycler.setLayoutManager(new LinearLayoutManager(this));
    costRecycler.setNestedScrollingEnabled(false);
    costRecycler.setAdapter(costAdapter);

    // Starts the chain: the address result leads to loadBalance, which then requests the first
    // preview.
    loadAddressList();
  }

  /**
   * Runs on the main thread. what 0 shows the first saved address, 2 shows the empty row, 3
   * applies a picked address and 4 applies self-pickup; 3 and 4 re-preview directly with the
   * current balanceAmount.
   */
  @SuppressLint("HandlerLeak")
  private Handler addressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 0://刚进入加载列表
          addressLayout.setVisibility(View.VISIBLE);
          emptyAddressLayout.setVisibility(View.GONE);
          // Safe only because loadAddressList sends 0 just after filling addressList with a
          // non-empty result.
          payUserText.setText(addressList.get(0).getTo_user());
          userPhoneText.setText(addressList.get(0).getPhone());
          StringBuffer sb1 = new StringBuffer();
          sb1.append(addressList.get(0).getProvince()).append(addressList.get(0).getCity())
                  .append(addressList.get(0).getDistrict()).append(addressList.get(0).getAddress());
          addressText.setText(sb1.toString());
          userLabelText.setVisibility(View.VISIBLE);
          userLabelText.setText("快递");
          // This branch and the no-address branch call loadBalance, and loadBalance triggers the
          // first preview.
          addressId = addressList.get(0).getId();
          pickupFlag = 0;
          deliveryMode = 1;

          loadBalance();
          break;
        case 2://列表为空
          addressLayout.setVisibility(View.GONE);
          emptyAddressLayout.setVisibility(View.VISIBLE);
          // Clearing the id makes the pay button show the add-address toast.
          addressId = "";
          pickupFlag = 0;
          deliveryMode = 1;
          loadBalance();
          break;
        case 3://地址管理有选择地址
          addressLayout.setVisibility(View.VISIBLE);
          emptyAddressLayout.setVisibility(View.GONE);
          payUserText.setText(pickedAddress.getTo_user());
          userPhoneText.setText(pickedAddress.getPhone());
          StringBuffer sb2 = new StringBuffer();
          sb2.append(pickedAddress.getProvince()).append(pickedAddress.getCity())
                  .append(pickedAddress.getDistrict()).append(pickedAddress.getAddress());
          addressText.setText(sb2.toString());
          userLabelText.setVisibility(View.VISIBLE);
          userLabelText.setText("快递");
          // A picked address from the manager always switches back to express delivery.
          addressId = pickedAddress.getId();
          pickupFlag = 0;
          deliveryMode = 1;
          loadOrderPreview(balanceAmount);
          break;
        case 4://选择自提地址
          addressLayout.setVisibility(View.VISIBLE);
          emptyAddressLayout.setVisibility(View.GONE);
          payUserText.setText(selfInfo.getName());
          userPhoneText.setText(selfInfo.getTelephone());
          addressText.setText(selfInfo.getAddress());
          userLabelText.setVisibility(View.VISIBLE);
          userLabelText.setText("自提");
          // Pickup sends "0" as the address id, paired with pickupFlag 1 and deliveryMode 2.
          addressId = "0";
          pickupFlag = 1;
          deliveryMode = 2;
          loadOrderPreview(balanceAmount);
          break;
      }
    }
  };

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Rapid repeat taps are dropped, which also keeps the pay button from creating two orders.
    if (AppHelper.isFastClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.id_back:
        finish();
        break;
      // Both address rows open the manager with request code 1001; its answer is handled in
      // onActivityResult.
      case R.id.delivery_address_linear: {
        if (!TextUtils.isEmpty(goodsIds)) {
          Intent intent = new Intent(this, AddressManageActivity.class);
          intent.putExtra("goods_ids", goodsIds);
          intent.putExtra("AddressManageActivity_type", true);
          startActivityForResult(intent, 1001);
        }
        break;
      }
      case R.id.delivery_address_empty_linear: {
        if (!TextUtils.isEmpty(goodsIds)) {
          Intent intent = new Intent(this, AddressManageActivity.class);
          intent.putExtra("goods_ids", goodsIds);
          intent.putExtra("AddressManageActivity_type", true);
          startActivityForResult(intent, 1001);
        }
        break;
      }
      case R.id.account_relayout:
        //是否不使用余额
        if (balanceBean == null) {
          break;
        }
        double balance = Double.valueOf(balanceBean.getData());
        // The dialog is offered only for a positive balance; for example, data "12.50" parses to
        // 12.5 and is offered, while "0" shows nothing.
        if (balance > 0) {
          AskDialog askDialog = new AskDialog(context, "使用余额", "不使用", "您当前余额为" + balance + "，是否使用余额", new AskDialog.OnSurePickListener() {
            @Override
            public void onUse() {
              // Choosing to use the balance always applies the full amount, and the preview
              // recalculates the total from it.
              balanceAmount = balanceBean.getData();
              accountNumText.setText("¥" + balanceAmount);
              loadOrderPreview(balanceAmount);
            }

            @Override
            public void onNotUse() {
              accountNumText.setText("不使用");
              balanceAmount = "";
              loadOrderPreview("");
            }
          });
        }
        break;
      case R.id.zhifubao_pay:
        alipayImage.setImageResource(R.drawable.pay_select);
        wechatImage.setImageResource(R.drawable.pay_noselect);
        payChannel = 1;
        break;
      case R.id.weixin_pay:
        alipayImage.setImageResource(R.drawable.pay_noselect);
        wechatImage.setImageResource(R.drawable.pay_select);
        payChannel = 2;
        break;
      case R.id.go_pay:
        // Only an empty id blocks here; pickup's "0" passes.
        if (TextUtils.isEmpty(addressId)) {
          ToastUtils.showText("请添加收货地址");
          return;
        }
        createOrder();
        break;
      // Both recommendation images open the same route URL from payConfig, and only when one was
      // matched.
      case R.id.iv_wx_pay_url: case R.id.iv_ali_pay_url:
        if (payConfig != null && !TextUtils.isEmpty(payConfig.getPayRecommendUrl())) {
          ServiceTransfer.$().getRouter().route(this, payConfig.getPayRecommendUrl());
        }
        break;
      default:
        break;
    }
  }

  /**
   * Each section is replaced only when the preview supplies it; an empty or missing part leaves
   * the previous content on screen.
   */
  private void showOrderDetails() {
    //设置费用详情
    if (confirmBean.getPrice_detail() != null && confirmBean.getPrice_detail().size() > 0) {
      // The field now points at the server's list, which is then handed to the adapter.
      priceDetails = confirmBean.getPrice_detail();
      costAdapter.setNewData(priceDetails);
    }

    //设置真实支付金额
    if (!TextUtils.isEmpty(confirmBean.getTotal_price())) {
      realPrice.setText("¥" + confirmBean.getTotal_price());
    }

    //设置商品详情
    if (confirmBean.getGood() != null && confirmBean.getGood().size() > 0) {
      goodsAdapter.setNewData(confirmBean.getGood());
    }
  }

  private void loadAddressList() {
    // Both outcomes are posted to addressHandler instead of touching views here.
    AddressApi addressApi = new AddressApi(context, new AddressApi.FetchAddressListListener() {
      @Override
      public void onSuccess(List<AddressModel> addressList) {
        showLoadingCancelable(false);
        // The field list is cleared and refilled rather than replaced, so case 0 reads the newest
        // data.
        if (CommonUtil2.isNotEmpty(addressList)) {
          ShopPayActivity.this.addressList.clear();
          ShopPayActivity.this.addressList.addAll(addressList);
          addressHandler.sendEmptyMessage(0);
        } else {
          addressHandler.sendEmptyMessage(2);
        }
      }

      @Override
      public void onError(ErrorMsg msg) {
        showLoadingCancelable(false);
        if (msg != null) {
          showToast(msg.getDesc());
        }
        // An error is treated like an empty list, so the balance and preview still load.
        addressHandler.sendEmptyMessage(2);
      }
    });
  }

  @SuppressLint("HandlerLeak")
  private Handler payResultHandler = new Handler() {
    @Override
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1: {
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          /**
           * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
           */
          String resultInfo = payResult.getResult();//同步返回需要验证的信息
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功
            openResultPage(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
          } else if (TextUtils.equals(resultStatus, "6001")) {
            openResultPage(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
          } else {
            openResultPage(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
          }
        }
      }
    }

    ;
  };

  private void openResultPage(int code, String desc) {
    // A failure with no order id leaves the user on this screen. Every other case opens the result
    // page with status, order id and channel, then finishes this screen.
    if (TextUtils.isEmpty(orderId) && code == ShopPayResultActivity.PAY_STATE_FAILED) {
      // 没有订单
    } else {
      Intent intent = new Intent(context, ShopPayResultActivity.class);
      intent.putExtra("pay_type", code);
      intent.putExtra("pay_order_id", orderId);
      intent.putExtra("pay_channel", payChannel);
      startActivity(intent);
      finish();
    }
  }

  /**
   * The parameter carries the balance amount to apply: callers pass balanceAmount, or "" when the
   * balance is declined. It is called after the balance loads, after an address or pickup choice
   * and after each balance choice.
   */
  private void loadOrderPreview(String uid) {
    ConfirmCarGoodsRequest applyApi = new ConfirmCarGoodsRequest(this, cartIds, uid, goodsId, goodsSku, goodsTotal, addressId, pickupFlag, new FetchResultListener<ConfirmCarGoodsBean>() {
      @Override
      public void onResult(ConfirmCarGoodsBean result, ErrorMsg msg) {
        if (result != null) {
          // confirmBean must be stored before applyPayConfig, which reads its goods.
          confirmBean = result;
          showOrderDetails();
          applyPayConfig();
        } else {
          ToastUtils.showText(msg.getDesc());
        }
      }
    });
  }

  private void loadPayInfo(String orderId) {
    // Requests payment parameters for the new order, with the channel sent as text, for example 2
    // becomes "2".
    OrderPayRequest opr = new OrderPayRequest(this, orderId, "", payChannel
            + "", new FetchResultListener<ShopOrderpayBean>() {
      @Override
      public void onResult(ShopOrderpayBean result, ErrorMsg msg) {
        showLoadingCancelable(false);
        if (result != null) {
          orderPayBean = result;
          if (orderPayBean != null && orderPayBean.getProduct_order() != null) {
            String price = orderPayBean.getProduct_order().getTrade_fee();
            // A trade fee of exactly "0" skips both SDKs and goes straight to the success page;
            // this is a string comparison, so "0.00" does not match.
            if (price.equals("0")) {
              openResultPage(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
            } else if (payChannel == 2) {
              startWechatPay();
            } else {
              startAlipay();
            }
          }
        } else {
          ToastUtils.showText(msg.getDesc());
        }
      }
    });
  }

  private void startAlipay() {
    // Any missing level of the Alipay data makes this return without feedback.
    if (orderPayBean == null || orderPayBean.getPay_info() == null || orderPayBean.getPay_info().getAlipay() == null || orderPayBean.getPay_info().getAlipay().getApp() == null) {
      return;
    }
    final String orderInfo = orderPayBean.getPay_info().getAlipay().getApp();
    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result to
    // payResultHandler on the main thread.
    Runnable payRunnable = new Runnable() {
      @Override
      public void run() {
        PayTask alipay = new PayTask(ShopPayActivity.this);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payResultHandler.sendMessage(msg);
      }
    };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  private void startWechatPay() {
    // Any missing level of the WeChat data makes this return without feedback.
    if (orderPayBean == null || orderPayBean.getPay_info() == null || orderPayBean.getPay_info().getWechat() == null || orderPayBean.getPay_info().getWechat().getApp() == null) {
      return;
    }
    PayReq request = new PayReq();
    request.appId = orderPayBean.getPay_info().getWechat().getApp().getAppid();
    request.partnerId = orderPayBean.getPay_info().getWechat().getApp().getPartnerid();
    request.prepayId = orderPayBean.getPay_info().getWechat().getApp().getPrepayid();
    request.packageValue = orderPayBean.getPay_info().getWechat().getApp().getPackageValue();
    request.nonceStr = orderPayBean.getPay_info().getWechat().getApp().getNoncestr();
    request.timeStamp = orderPayBean.getPay_info().getWechat().getApp().getTimestamp();
    request.sign = orderPayBean.getPay_info().getWechat().getApp().getSign();
    // The outcome does not come back here; it arrives later as a TypedHolder event in
    // onWxPayEvent.
    wxApi.sendReq(request);
  }

  private void loadBalance() {
    HashMap<String, String> map = new HashMap<>();
    // The balance is requested for the user id currently held by PassportManager.
    map.put("user_id", PassportManager.getInstance().getUserUid());
    BalanceApi balanceApi = new BalanceApi(this, map, new FetchResultListener<GetBanlanceBean>() {
      @Override
      public void onResult(GetBanlanceBean result, ErrorMsg msg) {
        if (result != null) {
          balanceBean = result;
          balanceAmount = balanceBean.getData();
          accountNumText.setText("¥" + balanceAmount);

          // Only a non-null result reaches this call, so the first preview depends on the balance
          // request succeeding.
          loadOrderPreview(balanceAmount);

          // The arrow is shown under the same positive-balance condition that onClick uses to
          // offer the dialog.
          if (Double.valueOf(balanceBean.getData()) > 0) {
            arrowRight.setVisibility(View.VISIBLE);
          } else {
            arrowRight.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  private void createOrder() {
    // The client check happens before any request, so no order is created when the chosen app is
    // missing.
    if (payChannel == 2 && !AppHelper.isWeChatInstalled(context)) {
      ToastUtils.showText("请安装微信客户端");
      return;
    } else if (payChannel == 1 && !AppHelper.isAlipayInstalled(context)) {
      ToastUtils.showText("请安装支付宝客户端");
      return;
    } else {
      showLoadingCancelable(true);
      CreateOrderRequest applyApi = new CreateOrderRequest(this, cartIds, balanceAmount, goodsId, goodsSku, goodsTotal, addressId, deliveryMode, payChannel,
              pickupFlag, new FetchResultListener<ShopCreateOrderBean>() {
        @Override
        public void onResult(ShopCreateOrderBean result, ErrorMsg msg) {
          showLoadingCancelable(false);
          if (result != null) {
            // A result that is not successful leaves the screen as it is, with the loading
            // indicator already hidden.
            if (result.isSuccess()) {
              orderId = result.getData();
              // Other subscribers are notified with IndexHolder(1) before the payment info is
              // fetched for the new id.
              EventBus.getDefault().post(new IndexHolder(1));
              loadPayInfo(result.getData());
            }
          } else {
            ToastUtils.showText(msg.getDesc());
          }
        }
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWxPayEvent(TypedHolder typedHolder) {
    // ERR_OK opens the success page; user cancel and ERR_COMM open the failure page; any other
    // code is ignored.
    switch (typedHolder.code) {
      case BaseResp.ErrCode.ERR_OK: // 成功
        openResultPage(ShopPayResultActivity.PAY_STATE_SUCCESS, "支付成功");
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL: // 支付取消
        openResultPage(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
        break;
      case BaseResp.ErrCode.ERR_COMM:
        openResultPage(ShopPayResultActivity.PAY_STATE_FAILED, "支付失败");
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddressEvent(CountHolder countHolder) {
    // Only value 3 reloads the addresses, which restarts the whole chain including the balance and
    // the preview.
    if (countHolder.value == 3) {
      loadAddressList();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 1001 comes from the address rows. Result 1000 with "address_pick" applies an address
    // through message 3, and result 10001 with "selfInfo" applies pickup through message 4;
    // anything else is ignored.
    if (requestCode == 1001 && resultCode == 1000 && data.getSerializableExtra("address_pick") != null) {
      pickedAddress = (AddressModel) data.getSerializableExtra("address_pick");
      addressHandler.sendEmptyMessage(3);
    } else if (requestCode == 1001 && resultCode == 10001 && data.getSerializableExtra("selfInfo") != null) {
      selfInfo = (SelfInfoBean) data.getSerializableExtra("selfInfo");
      addressHandler.sendEmptyMessage(4);
    }
  }

  /**
   * 加载支付置顶配置
   */
  private void applyPayConfig() {
    // The remote config string for this key is parsed only when it is non-empty and the preview
    // returned at least one goods item.
    String configString = ServiceLocator.getInstance().getConfigService().getConfig("edu_android_doushen_shop_pay_config");
    if (TextUtils.isEmpty(configString) || confirmBean == null || confirmBean.getGood().size() <= 0) {
      return;
    }
    try {
      payConfigList = JSON.parseObject(configString, ShopPayConfigListBean.class);

      if (payConfigList == null || payConfigList.getShopPayConfigBeanList().size() <= 0) {
        return;
      }

      // Goods are scanned in preview order and configs in list order, and the first config that
      // lists a goods id and passes isConfigValid wins.
      for (ConfirmCarGoodsBean.GoodBean item: confirmBean.getGood()) {
        if (payConfig != null) {
          break;
        }
        for (ShopPayConfigBean shopPayConfigBean: payConfigList.getShopPayConfigBeanList()) {
          if (shopPayConfigBean.getIds().contains(String.valueOf(item.getGoods_id())) && isConfigValid(shopPayConfigBean)) {
            payConfig = shopPayConfigBean;
            break;
          }
        }
      }

      if (payConfig == null) {
        return;
      }

      // Config channel "1" reveals the WeChat hint and "2" the Alipay hint; any other value leaves
      // both hidden.
      if (payConfig.getChannel().equals("1")) {
        wxPayDesc.setVisibility(View.VISIBLE);
        wxPayImage.setVisibility(View.VISIBLE);
        wxPayDesc.setText(payConfig.getPayRecommendText());
      } else if (payConfig.getChannel().equals("2")) {
        aliPayDesc.setVisibility(View.VISIBLE);
        aliPayImage.setVisibility(View.VISIBLE);
        aliPayDesc.setText(payConfig.getPayRecommendText());
      }

    } catch (Exception e) {
      // Any parse or access error is printed and leaves the pay rows unchanged.
      e.printStackTrace();
    }

  }

  private boolean isConfigValid(ShopPayConfigBean shopPayConfigBean) {
    if (shopPayConfigBean == null) {
      return false;
    }
    // An open type of 0 disables the config.
    if (shopPayConfigBean.getConfigOpenType() == 0) {
      return false;
    }
    long l = System.currentTimeMillis();
    // Start and end are millisecond timestamps as strings, and an empty string means no bound.
    // Both bounds are inclusive: with start "1000", a current time of 999 is rejected while 1000
    // passes.
    if (!shopPayConfigBean.getStartTime().isEmpty() && l < Long.parseLong(shopPayConfigBean.getStartTime())) {
      return false;
    }
    if (!shopPayConfigBean.getEndTime().isEmpty() && l > Long.parseLong(shopPayConfigBean.getEndTime())) {
      return false;
    }

    // Once the time checks pass, the result depends only on whether the app version falls in the
    // config's version range.
    return CommonUtil.INSTANCE.isVersionInRange(shopPayConfigBean.getStartVersion(), shopPayConfigBean.getEndVersion());
  }

}
