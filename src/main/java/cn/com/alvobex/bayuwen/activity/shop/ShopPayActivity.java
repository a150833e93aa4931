/*
 * Lets the user confirm a shop order and pay for it through WeChat or Alipay. onCreate reads the
 * goods extras and registers the WeChat API, then initView binds the views and calls
 * loadAddresses. The address result passes through addressHandler, which sets the delivery fields
 * and then calls loadBalance or fetchConfirmGoods; the returned order bean is drawn by
 * bindOrderInfo. Tapping pay runs submitOrder, then fetchPayOrder, then one payment SDK, and the
 * outcome comes back through alipayHandler or onWxPayEvent to showPayResult. The confirm and
 * create requests both read the shared fields addressId, pickupType, deliveryType, payChannel and
 * balanceAmount, so these must be set before either request is sent.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.AddressManageActivity;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.shop.BillDetailsAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.PayShopListAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopCostAdapter;
import cn.com.alvobex.bayuwen.bean.PayResult;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.bayuwen.bean.shop.ConfirmCarGoodsBean;
import cn.com.alvobex.bayuwen.bean.shop.PriceDetailBean;
import cn.com.alvobex.old.bean.shop.SelfInfoBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopCreateOrderBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopOrderpayBean;
import cn.com.alvobex.old.model.AddressModel;
import cn.com.alvobex.old.model.ErrorMsg;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import lib.common.base.core.api.AddressListApi;
import cn.com.alvobex.bayuwen.api.balance.GetBalanceApi;
import lib.common.base.core.api.shop.ConfirmShopOrderApi;
import lib.common.base.core.api.shop.CreateShopOrderApi;
import cn.com.alvobex.bayuwen.api.shop.ShopOrderPayApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.dialog.ConfirmDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品支付界面
 */
public class ShopPayActivity extends BaseActivity {

    /**
     * Launch intent, kept so the extras can be read in onCreate; onClick declares its own local
     * intent for the address picker rather than using this field.
     */
    public Intent intent;
    public ShopCostAdapter costAdapter;
    /**
     * Stays null until loadBalance gets a bean back; the balance row click does nothing while it
     * is null.
     */
    public GetBanlanceBean balanceBean;

    //提交商品的id
    public String ids = "";
    /**
     * Used only to gate the address picker and to pass on to it; when it is empty, tapping either
     * address layout does nothing.
     */
    public String goodsIds = "";
    /**
     * goodsId, goodsSku and goodsTotal come from the extras and are passed unchanged to both the
     * confirm request and the create request; a missing extra leaves the field null.
     */
    public String goodsId = "";
    public String goodsSku = "";
    public String goodsTotal = "";

    //收货地址ID 0.自提 其他 快递
    public String addressId = "";
    //配送方式，0.快递,1.自提 （快递,上门自提）
    public int pickupType = 0;
    //配送方式，1.快递,2.自提
    public int deliveryType = 1;
    //支付渠道 1 支付宝 2.微信
    public int payChannel = 2;

    /**
     * Balance amount sent with the order. An empty string means no balance is used; otherwise it
     * holds the full balance string from the server.
     */
    public String balanceAmount = "";
    /**
     * Set only after the order is created; showPayResult checks whether it is empty to decide
     * whether a failure result is shown.
     */
    public String payOrderId = "";
    /**
     * The address list from the server; only the entry at index 0 is shown, as the default
     * address.
     */
    public List<AddressModel> addressList = new ArrayList<>();
    //商品和费用
    public ConfirmCarGoodsBean confirmGoodsBean;
    /**
     * This same list instance is handed to costAdapter in initView; bindOrderInfo later repoints
     * the field at the bean's own list.
     */
    public List<PriceDetailBean> priceDetailList = new ArrayList<>();
    public PayShopListAdapter payShopListAdapter;

    /**
     * Set in onActivityResult just before message 3 is sent, and read by that case.
     */
    public AddressModel selectedAddress;
    /**
     * Set in onActivityResult just before message 4 is sent, and read by that case.
     */
    public SelfInfoBean selfInfoBean;


    public TextView titleView;
    public ImageView backImage;

    public TextView payUserView;
    public TextView userLabelView;
    public TextView userPhoneView;
    public TextView addressView;
    public LinearLayout addressLayout;
    public LinearLayout emptyAddressLayout;
    public RecyclerView shopRecyclerView;

    public RecyclerView costRecyclerView;
    public TextView accountNumView;
    public RelativeLayout accountRelayout;
    public ImageView arrowRightImage;
    public ImageView alipayCheckImage;
    public ImageView wechatCheckImage;
    public TextView realPriceView;
    public TextView goPayView;

    /**
     * Created in onCreate and used by startWechatPay to hand the request to the WeChat client.
     */
    public IWXAPI wxApi;
    public BillDetailsAdapter billDetailsAdapter;
    /**
     * Stays null until fetchPayOrder succeeds; both start-pay methods do nothing while it or any
     * nested pay field is null.
     */
    public ShopOrderpayBean orderPayBean;


    /**
     * The extras must be read before initView, because initView starts the address, balance and
     * confirm chain, and those requests send these fields.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_shop_pay );
        intent = getIntent();

        goodsId = intent.getStringExtra( "goods_id" );
        goodsSku = intent.getStringExtra( "goods_sku" );
        goodsTotal = intent.getStringExtra( "goods_total" );

        ids = intent.getStringExtra( "ids" );
        goodsIds = intent.getStringExtra( "goods_ids" );
        //微信初始化
        wxApi = WXAPIFactory.createWXAPI( mContext, null );
        wxApi.registerApp( MyApplication.weixinAppId );

        initView();
    }

    /**
     * Pairs with the registration in onStart, so that no WxPayEvent reaches an activity that has
     * been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }

    /**
     * onStart runs each time the activity becomes visible, and EventBus throws if a subscriber
     * registers twice, so the isRegistered check keeps the call to a single registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        if ( !EventBus.getDefault().isRegistered( this ) ) {
            EventBus.getDefault().register( this );
        }
    }

    /**
     * errCode 0 shows success, and both -1 and -2 show failure. Any other code is ignored, which
     * leaves the user on this screen.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onWxPayEvent( EventMessage.WxPayEvent event ) {
        int errCode = event.errCode;
        switch ( errCode ) {
            case 0:
                //支付成功
                showPayResult( ShopPayResultActivity.RESULT_SUCCESS, "支付成功" );
                break;
            case -1:
                //支付失败
                showPayResult( ShopPayResultActivity.RESULT_FAILED, "支付失败" );
                break;
            case -2:
                showPayResult( ShopPayResultActivity.RESULT_FAILED, "支付失败" );
                break;
        }
    }


    /**
     * Created as a field on the main thread, so handleMessage runs on the UI thread. It receives
     * the result map that the pay thread in startAlipayPay posts with what set to 1.
     */
    @SuppressLint( "HandlerLeak" )
    public Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            switch ( msg.what ) {
                case 1: {
                    // msg.obj is the Map returned by payV2, so this unchecked cast holds only for
                    // messages sent by startAlipayPay.
                    PayResult result = new PayResult( (Map< String, String >) msg.obj );
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ( TextUtils.equals( resultStatus, "9000" ) ) {

                        showPayResult( ShopPayResultActivity.RESULT_SUCCESS, "支付成功" );

                    } else if ( TextUtils.equals( resultStatus, "6001" ) ) {

                        showPayResult( ShopPayResultActivity.RESULT_FAILED, "支付失败" );

                    } else {
                        // 其他值判断为支付失败
                        showPayResult( ShopPayResultActivity.RESULT_FAILED, "支付失败" );
                    }
                }
            }
        }
    };

    /**
     * Checks that the client app for the chosen channel is installed; a channel value other than 1
     * or 2 skips this check. On success the new order id is stored, OrderEvent(1) is posted, and
     * fetchPayOrder runs next, which also hides the loading indicator. A bean that is present but
     * not successful hides the loading indicator and shows nothing else.
     */
    private void submitOrder() {

        if ( payChannel == 2 ) {
            if ( !CacheDirUtils.isWechatInstalled( mContext ) ) {
                ToastUtil.show( "请安装微信客户端" );
                return;
            }
        } else if ( payChannel == 1 ) {
            if ( !CacheDirUtils.isAlipayInstalled( mContext ) ) {
                ToastUtil.show( "请安装支付宝客户端" );
                return;
            }
        }
        showLoading( true );
        CreateShopOrderApi mOrderCreate = new CreateShopOrderApi( ShopPayActivity.this, ids, balanceAmount, goodsId, goodsSku, goodsTotal, addressId, deliveryType, payChannel, pickupType,
                                  new ResultCallback< ShopCreateOrderBean >() {
                                      @Override
                                      public void onResult( ShopCreateOrderBean bean, ErrorMsg msg ) {
                                          showLoading( false );
                                          if ( bean != null ) {
                                              if ( bean.isSuccess() ) {
                                                  // Stored before the payment step so that
                                                  // showPayResult can still open the result screen if
                                                  // the payment later fails.
                                                  payOrderId = bean.getData();
                                                  EventBus.getDefault().post( new EventMessage.OrderEvent( 1 ) );
                                                  fetchPayOrder( bean.getData() );
                                              }
                                          } else {
                                              ToastUtil.show( msg.getDesc() );
                                          }
                                      }
                                  } );
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread, and the result is
     * handed to alipayHandler so the UI is touched only on the main thread. If any link in the
     * order-info chain is null, the method returns with no feedback to the user.
     */
    private void startAlipayPay() {
        if ( orderPayBean != null && orderPayBean.getPay_info() != null && orderPayBean.getPay_info().getAlipay() != null && orderPayBean.getPay_info().getAlipay().getApp() != null ) {
            final String orderInfo = orderPayBean.getPay_info().getAlipay().getApp();

            Runnable payRun = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask( ShopPayActivity.this );
                    Map< String, String > result = alipay.payV2( orderInfo, true );

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    alipayHandler.sendMessage( msg );
                }
            };

            Thread payThread = new Thread( payRun );
            payThread.start();
        }
    }

    /**
     * Copies each field of the server's WeChat app payload into a PayReq and hands it to the
     * client; the outcome is handled later in onWxPayEvent, not here. If any link in the chain is
     * null, nothing happens.
     */
    private void startWechatPay() {
        if ( orderPayBean != null && orderPayBean.getPay_info() != null && orderPayBean.getPay_info().getWechat() != null && orderPayBean.getPay_info().getWechat().getApp() != null ) {
            PayReq request = new PayReq();
            request.appId = orderPayBean.getPay_info().getWechat().getApp().getAppid();
            request.partnerId = orderPayBean.getPay_info().getWechat().getApp().getPartnerid();
            request.prepayId = orderPayBean.getPay_info().getWechat().getApp().getPrepayid();
            request.packageValue = orderPayBean.getPay_info().getWechat().getApp().getPackageValue();
            request.nonceStr = orderPayBean.getPay_info().getWechat().getApp().getNoncestr();
            request.timeStamp = orderPayBean.getPay_info().getWechat().getApp().getTimestamp();
            request.sign = orderPayBean.getPay_info().getWechat().getApp().getSign();
            wxApi.sendReq( request );
        }

    }

    /**
     * A non-empty list is copied into addressList and message 0 is sent; an empty list or an error
     * sends message 2. Both paths end in loadBalance, so the price is fetched either way. The
     * loading indicator is hidden in both callbacks.
     */
    private void loadAddresses() {
        AddressListApi deliveryAddressMine = new AddressListApi( mContext, new AddressListApi.Callback() {
            @Override
            public void onSuccess( List< AddressModel > addressList ) {
                showLoading( false );
                if ( ListUtil.isNotEmpty( addressList ) ) {
                    ShopPayActivity.this.addressList.clear();
                    ShopPayActivity.this.addressList.addAll( addressList );
                    addressHandler.sendEmptyMessage( 0 );
                } else {
                    addressHandler.sendEmptyMessage( 2 );
                }

            }

            @Override
            public void onError( ErrorMsg msg ) {
                showLoading( false );
                if ( msg != null ) {
                    showToast( msg.getDesc() );
                }
                addressHandler.sendEmptyMessage( 2 );
            }
        } );
    }

    /**
     * Message 0 shows the default address and message 2 shows the empty address state; both then
     * call loadBalance. Message 3 shows a picked address and message 4 shows self pickup; both
     * recalculate at once with the current balanceAmount. Courier delivery sets pickupType to 0
     * and deliveryType to 1. Self pickup sets pickupType to 1, deliveryType to 2 and addressId to
     * "0".
     */
    @SuppressLint( "HandlerLeak" )
    public Handler addressHandler = new Handler() {

        @Override
        public void handleMessage( Message msg ) {

            super.handleMessage( msg );

            switch ( msg.what ) {

                //获取默认的收货地址
                case 0:
                    addressLayout.setVisibility( View.VISIBLE );
                    emptyAddressLayout.setVisibility( View.GONE );

                    payUserView.setText( addressList.get( 0 ).getTo_user() );
                    userPhoneView.setText( addressList.get( 0 ).getPhone() );
                    // The parts are joined with no separator: province, then city, then district,
                    // then street address, read from the first list entry.
                    StringBuffer addressStr = new StringBuffer().append( addressList.get( 0 ).getProvince() ).append( addressList.get( 0 ).getCity() ).append( addressList.get( 0 ).getDistrict() ).append( addressList.get( 0 ).getAddress() );

                    addressView.setText( addressStr.toString() );
                    userLabelView.setVisibility( View.VISIBLE );
                    userLabelView.setText( "快递" );

                    addressId = addressList.get( 0 ).getId();
                    pickupType = 0;
                    deliveryType = 1;
                    loadBalance();
                    break;

                //没有收货地址
                case 2:

                    addressLayout.setVisibility( View.GONE );
                    emptyAddressLayout.setVisibility( View.VISIBLE );
                    // With no address the confirm request is still sent, with an empty addressId.
                    addressId = "";
                    pickupType = 0;
                    deliveryType = 1;
                    loadBalance();
                    break;
                case 3:

                    addressLayout.setVisibility( View.VISIBLE );
                    emptyAddressLayout.setVisibility( View.GONE );

                    payUserView.setText( selectedAddress.getTo_user() );
                    userPhoneView.setText( selectedAddress.getPhone() );
                    StringBuffer selectedAddressStr = new StringBuffer().append( selectedAddress.getProvince() ).append( selectedAddress.getCity() ).append( selectedAddress.getDistrict() ).append( selectedAddress.getAddress() );

                    addressView.setText( selectedAddressStr.toString() );
                    userLabelView.setVisibility( View.VISIBLE );
                    userLabelView.setText( "快递" );

                    addressId = selectedAddress.getId();
                    pickupType = 0;
                    deliveryType = 1;

                    fetchConfirmGoods( balanceAmount );
                    break;
                case 4:
                    addressLayout.setVisibility( View.VISIBLE );
                    emptyAddressLayout.setVisibility( View.GONE );

                    payUserView.setText( selfInfoBean.getName() );
                    userPhoneView.setText( selfInfoBean.getTelephone() );
                    addressView.setText( selfInfoBean.getAddress() );
                    userLabelView.setVisibility( View.VISIBLE );
                    userLabelView.setText( "自提" );

                    // "0" is the addressId value that this class uses for self pickup.
                    addressId = "0";
                    pickupType = 1;
                    deliveryType = 2;

                    fetchConfirmGoods( balanceAmount );
                    break;
            }
        }
    };

    /**
     * Request code 1001 comes from the address picker opened in onClick. Result 1000 returns a
     * delivery address under "address_pick", and result 10001 returns self-pickup info under
     * "selfInfo".
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        if ( requestCode == 1001 && resultCode == 1000 ) {
            if ( data.getSerializableExtra( "address_pick" ) != null ) {
                selectedAddress = (AddressModel) data.getSerializableExtra( "address_pick" );
                addressHandler.sendEmptyMessage( 3 );
            }
        } else if ( requestCode == 1001 && resultCode == 10001 ) {
            if ( data.getSerializableExtra( "selfInfo" ) != null ) {
                selfInfoBean = (SelfInfoBean) data.getSerializableExtra( "selfInfo" );
                addressHandler.sendEmptyMessage( 4 );
            }
        }

    }


    /**
     * isFastClick drops rapid repeat taps before any case runs, so a double tap on pay does not
     * submit twice. Both address layouts open the same picker with request code 1001.
     */
    @Override
    public void onClick( View v ) {
        super.onClick( v );
        if ( CacheDirUtils.isFastClick() ) {
            return;
        }
        switch ( v.getId() ) {
            //返回
            case R.id.id_back:
                finish();
                break;
            //选择地址
            case R.id.delivery_address_linear:
                if ( !TextUtils.isEmpty( goodsIds ) ) {
                    Intent intent = new Intent( ShopPayActivity.this, AddressManageActivity.class );
                    intent.putExtra( "goods_ids", goodsIds );
                    intent.putExtra( "AddressManageActivity_type", true );
                    startActivityForResult( intent, 1001 );
                }
                break;
            //选择地址
            case R.id.delivery_address_empty_linear:
                if ( !TextUtils.isEmpty( goodsIds ) ) {
                    Intent intent = new Intent( ShopPayActivity.this, AddressManageActivity.class );
                    intent.putExtra( "goods_ids", goodsIds );
                    intent.putExtra( "AddressManageActivity_type", true );
                    startActivityForResult( intent, 1001 );
                }
                break;
            //使用余额
            case R.id.account_relayout:
                // 余额尚未加载时不处理
                if ( balanceBean == null ) {
                    break;
                }
                // The balance string is parsed to a double, and the dialog appears only when it is
                // above zero. For example, "12.5" shows a prompt with 12.5, while "0" shows no
                // dialog.
                double balanceAccount = Double.valueOf( balanceBean.getData() );
                if ( balanceAccount > 0 ) {
                    new ConfirmDialog( mContext, "使用余额", "不使用", "您当前余额为" + balanceAccount + "，是否使用余额", new ConfirmDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            // 使用余额
                            balanceAmount = balanceBean.getData();
                            accountNumView.setText( "¥" + balanceAmount );
                            fetchConfirmGoods( balanceAmount );
                        }

                        @Override
                        public void onCancle() {
                            // 不使用
                            accountNumView.setText( "不使用" );
                            balanceAmount = "";
                            fetchConfirmGoods( balanceAmount );
                        }
                    } );
                }
                break;
            //支付宝支付
            case R.id.zhifubao_pay:
                // Choosing a payment method only changes the icons and payChannel; the choice
                // takes effect at submitOrder and fetchPayOrder.
                alipayCheckImage.setImageResource( R.drawable.pay_select );
                wechatCheckImage.setImageResource( R.drawable.pay_noselect );
                payChannel = 1;
                break;
            //微信支付
            case R.id.weixin_pay:
                alipayCheckImage.setImageResource( R.drawable.pay_noselect );
                wechatCheckImage.setImageResource( R.drawable.pay_select );
                payChannel = 2;
                break;
            //去购买
            case R.id.go_pay:
                submitOrder();
                break;
        }
    }


    /**
     * On success the full balance is applied by default, the order is recalculated, and the arrow
     * is shown only when the balance is above zero, since only then does the balance dialog open.
     * A null bean does nothing, so this path sends no confirm request.
     */
    private void loadBalance() {
        HashMap< String, String > map = new HashMap();
        map.put( "user_id", UserUtil.getUserId( this ) );
        GetBalanceApi xuebiAccount = new GetBalanceApi( this, map, new ResultCallback< GetBanlanceBean >() {
            @Override
            public void onResult( GetBanlanceBean bean, ErrorMsg msg ) {
                if ( bean != null ) {
                    balanceBean = bean;
                    balanceAmount = balanceBean.getData();
                    accountNumView.setText( "¥" + balanceAmount );
                    fetchConfirmGoods( balanceAmount );

                    double blanceNum = Double.valueOf( balanceBean.getData() );
                    if ( blanceNum > 0 ) {
                        arrowRightImage.setVisibility( View.VISIBLE );
                    } else {
                        arrowRightImage.setVisibility( View.GONE );
                    }

                }

            }
        } );
    }


    /**
     * Each section is updated only when the server returns data for it; an empty list or empty
     * total leaves the content already on screen in place.
     */
    private void bindOrderInfo() {
        //设置订单费用详细
        if ( confirmGoodsBean.getPrice_detail() != null && confirmGoodsBean.getPrice_detail().size() > 0 ) {
            priceDetailList = confirmGoodsBean.getPrice_detail();
            costAdapter.a( priceDetailList );
        }
        //付款金额
        if ( !TextUtils.isEmpty( confirmGoodsBean.getTotal_price() ) ) {
            realPriceView.setText( "¥" + confirmGoodsBean.getTotal_price() );
        }

        //确定订单列表
        if ( confirmGoodsBean.getGood() != null && confirmGoodsBean.getGood().size() > 0 ) {
            payShopListAdapter.a( confirmGoodsBean.getGood() );
        }

    }

    @Override
    public String getPageTitle() {
        return "确认订单";
    }

    /**
     * Looks up the views, sets the click listeners and creates both adapters. The shop adapter
     * starts with null data, and the cost adapter starts with the shared priceDetailList. It ends
     * with loadAddresses, which starts the request chain.
     */
    @Override
    public void initView() {

        titleView = (TextView) findViewById( R.id.title_name );
        titleView.setText( "确认订单" );

        backImage = (ImageView) findViewById( R.id.id_back );
        payUserView = (TextView) findViewById( R.id.pay_user );
        userLabelView = (TextView) findViewById( R.id.user_label );
        userPhoneView = (TextView) findViewById( R.id.user_phone );
        addressView = (TextView) findViewById( R.id.address_tv );

        addressLayout = (LinearLayout) findViewById( R.id.delivery_address_linear );
        emptyAddressLayout = (LinearLayout) findViewById( R.id.delivery_address_empty_linear );
        shopRecyclerView = (RecyclerView) findViewById( R.id.shop_recyclerview );

        accountNumView = (TextView) findViewById( R.id.account_num );
        accountRelayout = (RelativeLayout) findViewById( R.id.account_relayout );
        arrowRightImage = (ImageView) findViewById( R.id.arrow_right );

        alipayCheckImage = (ImageView) findViewById( R.id.zhifubao_pay );
        wechatCheckImage = (ImageView) findViewById( R.id.weixin_pay );
        realPriceView = (TextView) findViewById( R.id.real_price );
        goPayView = (TextView) findViewById( R.id.go_pay );

        backImage.setOnClickListener( this );
        addressLayout.setOnClickListener( this );
        emptyAddressLayout.setOnClickListener( this );
        accountRelayout.setOnClickListener( this );
        alipayCheckImage.setOnClickListener( this );
        wechatCheckImage.setOnClickListener( this );
        goPayView.setOnClickListener( this );

        payShopListAdapter = new PayShopListAdapter( null );
        shopRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        shopRecyclerView.setNestedScrollingEnabled( false );
        shopRecyclerView.setAdapter( payShopListAdapter );


        costRecyclerView = (RecyclerView) findViewById( R.id.costRv );
        costAdapter = new ShopCostAdapter( R.layout.item_shop_cost, priceDetailList );
        costRecyclerView.setLayoutManager( new LinearLayoutManager( this ) );
        costRecyclerView.setNestedScrollingEnabled( false );

        costRecyclerView.setAdapter( costAdapter );

        loadAddresses();

    }


    /**
     * Sends the current ids, goods fields, addressId and pickupType together with the given
     * balance, then replaces confirmGoodsBean and redraws the screen. It is called from
     * loadBalance, from address messages 3 and 4, and from both balance dialog buttons.
     */
    private void fetchConfirmGoods( String balance ) {
        ConfirmShopOrderApi orderCalulate = new ConfirmShopOrderApi( ShopPayActivity.this, ids, balance, goodsId, goodsSku, goodsTotal, addressId, pickupType, new ResultCallback< ConfirmCarGoodsBean >() {
            @Override
            public void onResult( ConfirmCarGoodsBean bean, ErrorMsg msg ) {
                if ( bean != null ) {
                    confirmGoodsBean = bean;
                    bindOrderInfo();
                } else {
                    ToastUtil.show( msg.getDesc() );
                }
            }
        } );
    }

    /**
     * payChannel is sent as a string, so 2 becomes "2". A trade fee of exactly "0" skips the
     * payment SDK and goes straight to success; otherwise channel 2 uses WeChat and any other
     * value uses Alipay.
     */
    private void fetchPayOrder( String orderId ) {
        ShopOrderPayApi payGoodsAction = new ShopOrderPayApi( ShopPayActivity.this, orderId, "", "" + payChannel, new ResultCallback< ShopOrderpayBean >() {
            @Override
            public void onResult( ShopOrderpayBean bean, ErrorMsg msg ) {
                showLoading( false );
                if ( bean != null ) {
                    orderPayBean = bean;
                    if ( orderPayBean != null && orderPayBean.getProduct_order() != null ) {

                        if ( orderPayBean.getProduct_order().getTrade_fee().equals( "0" ) ) {
                            showPayResult( ShopPayResultActivity.RESULT_SUCCESS, "支付成功" );
                        } else {
                            if ( payChannel == 2 ) {
                                startWechatPay();
                            } else {
                                startAlipayPay();
                            }
                        }

                    }
                } else {
                    ToastUtil.show( msg.getDesc() );
                }
            }
        } );
    }


    /**
     * With no order id, a failure is dropped silently and the user stays on this screen, but a
     * success still navigates. The result screen gets the status, the order id and the channel.
     * finish removes this screen so that back does not return to the already submitted order.
     */
    private void showPayResult( int status, String content ) {
        if ( payOrderId == null || payOrderId.length() == 0 ) {
            if ( status == ShopPayResultActivity.RESULT_FAILED ) {
                return;
            }
        }

        Intent intent = new Intent( mContext, ShopPayResultActivity.class );
        intent.putExtra( "pay_type", status );
        intent.putExtra( "pay_order_id", payOrderId );
        intent.putExtra( "pay_channel", payChannel );
        startActivity( intent );
        finish();


    }


}
