/*
 * Shows a two-column grid of purchasable goods for the current user and lets the user buy one
 * through a bottom payment popup. onCreateView binds the views, sets up WeChat payment, then runs
 * initData, loadZgwList and GetYue. The list response fills mallZgwGoodListModels and the adapter,
 * and the balance response is parsed by handler into yuee. Tapping an item opens PaymentPopWindow,
 * which chooses a pay state by comparing yuee with the price and calls MakeOrder. The returned
 * OrderModel is kept in orderModel; a zero fee counts as paid, and otherwise doWeixinPay or
 * doAliPay starts the payment, with the shared bcCallback reporting the result and reloading the
 * list on success.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;
import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.MallZgwAdapter;
import cn.com.alvobex.bayuwen.api.NewMakeOrderApi;
import cn.com.alvobex.bayuwen.api.order.GetYueApi;
import cn.com.alvobex.bayuwen.api.packbasket.MallZgwListApi;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.MallZgwGoodListModel;
import cn.com.alvobex.bayuwen.model.OrderModel;
import cn.com.alvobex.bayuwen.model.integral.IntegralPropListModel;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.Tools;
import cn.com.alvobex.bayuwen.widget.decoration.GridItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ZgwFragment extends Fragment {

    @BindView(R.id.zgw_recyclerw)
    RecyclerView zgwRecyrw;
    @BindView(R.id.em_im)
    AppCompatImageView emIm;
    @BindView(R.id.empty_content)
    AppCompatTextView emptyContent;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView calls unbind on it, which
     * sets the four bound view fields back to null.
     */
    Unbinder unbinder;
    private Dialog dialog;
    private MallZgwAdapter mallZgwAdapter;
    private String channel_id;
    /**
     * Starts empty and is replaced by the list from the latest successful load; item clicks index
     * into it by adapter position, so it must stay the same list the adapter was given.
     */
    private ArrayList<MallZgwGoodListModel> mallZgwGoodListModels = new ArrayList<>();
    /**
     * Set by each successful MakeOrder response and read later by doWeixinPay and doAliPay for the
     * title, fee and bill number, so those methods only work after an order has come back.
     */
    private OrderModel orderModel;
    private IntegralPropListModel integralPropListModel;
    private Dialog successDialog;
    /**
     * Raw balance text from GetYue, kept as a string until handler parses it.
     */
    private String yueTxt = "0.00";
    /**
     * Balance in the unit prices are compared against: yueTxt divided by 100, so "1234" becomes
     * 12.34; it stays 0 until the balance response is handled.
     */
    private double yuee = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // An empty text or the literal "null" both give a balance of 0 instead of
                    // being parsed.
                    if (!TextUtils.isEmpty(yueTxt) && !"null".equals(yueTxt)) {
                        yuee = Double.valueOf(yueTxt) / 100;
                    } else {
                        yuee = 0;
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zgw, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The "channel" extra is only copied when present, so channel_id stays null otherwise.
        Intent intent = getActivity().getIntent();
        if (intent.getStringExtra("channel") != null) {
            channel_id = intent.getStringExtra("channel");
        }
        // 初始化微信
        String appId = AppConfig.wxAppId; // 微信
        // initWechatPay returns null on success; any other value is an error text shown in a long
        // toast, and loading carries on either way.
        String error = BCPay.initWechatPay(getActivity(), appId);
        if (error != null) {
            Toast.makeText(getActivity(), "微信初始化失败：" + error, Toast.LENGTH_LONG).show();
        }

        // initData must run first, because the list callback in loadZgwList writes into
        // mallZgwAdapter and emptyLayout, which are set up there.
        initData();
        loadZgwList();
        GetYue();

        return view;
    }

    private void initData() {
        emIm.setImageResource(R.drawable.empty_mall);
        emptyContent.setText("暂无诸葛文哦");
        emptyLayout.setVisibility(View.GONE);

        // Two columns per row, with GridItemDecoration adding the spacing between cells.
        zgwRecyrw.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        zgwRecyrw.addItemDecoration(new GridItemDecoration(getActivity()));
        // Starts with no data; loadZgwList supplies the list through setNewData.
        mallZgwAdapter = new MallZgwAdapter(null);
        zgwRecyrw.setAdapter(mallZgwAdapter);

        mallZgwAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both clickable areas of a cell open the same popup, passing the item price as
                // text and an item code built as sku_no + "_1_0", so sku_no 42 gives "42_1_0".
                switch (view.getId()) {
                    case R.id.relayout:
                        new PaymentPopWindow(getActivity(), mallZgwGoodListModels.get(position).getPrice() + "", mallZgwGoodListModels.get(position).getSku_no() + "_" + 1 + "_" + 0);
                        break;
                    case R.id.relayout1:
                        new PaymentPopWindow(getActivity(), mallZgwGoodListModels.get(position).getPrice() + "", mallZgwGoodListModels.get(position).getSku_no() + "_" + 1 + "_" + 0);
                        break;
                }
            }
        });

    }

    /**
     * Fetches the goods list for the user id stored by UserDataHelper; the response may arrive
     * after the view is gone.
     */
    private void loadZgwList() {
        new MallZgwListApi(getActivity(), UserDataHelper.getUid(getActivity()), new ResponseCallBack<ArrayList<MallZgwGoodListModel>>() {
            @Override
            public void result(ArrayList<MallZgwGoodListModel> mallZgwGoodListModelss, ErrorMsg errorMsg) {
                // onDestroyView unbinds the views, which nulls emptyLayout, so a late response
                // stops here instead of touching released views.
                if (emptyLayout == null) { return; }
                if (mallZgwGoodListModelss != null) {
                    mallZgwGoodListModels = mallZgwGoodListModelss;
                    // An empty list shows the empty placeholder and leaves the adapter's previous
                    // items in place; a null list is treated as a failed request, and only the
                    // error description is toasted.
                    if (mallZgwGoodListModels != null && mallZgwGoodListModels.size() > 0) {
                        mallZgwAdapter.setNewData(mallZgwGoodListModels);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; callbacks that may still arrive check emptyLayout for null
        // before using any view.
        unbinder.unbind();
    }

    /**
     * Builds and shows a purchase success dialog that back presses cannot cancel; only the close
     * icon dismisses it. The dialog is kept in successDialog so the close listener can reach it,
     * and it is also returned.
     */
    public Dialog ChangeSuccessDialog(Context mContext) {
        successDialog = new Dialog(mContext, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.moneyhouse_success_dialog, null);
        TextView tv_title = view.findViewById(R.id.dialog_title);
        tv_title.setText("购买成功");
        TextView goldNum = view.findViewById(R.id.gold_num);
        TextView silverNum = view.findViewById(R.id.silver_num);
        TextView zgwNum = view.findViewById(R.id.zgw_num);
        ImageView successClose = view.findViewById(R.id.success_close);
        successClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });
        successDialog.setContentView(view);
        successDialog.setCancelable(false);
        successDialog.show();
        return successDialog;
    }

    /**
     * Requests the account balance. The value arrives as the description of an ErrorMsg entry, is
     * stored in yueTxt and is handed to handler with message 2 for parsing; setError and any other
     * entry type leave the balance unchanged.
     */
    public void GetYue() {

        new GetYueApi(getActivity(), new FetchEntryListener() {

            @Override
            public void setData(Entry entry) {
                if (entry != null) {
                    if (entry instanceof ErrorMsg) {
                        yueTxt = ((ErrorMsg) entry).getDesc();
                        handler.sendEmptyMessage(2);
                    }

                }

            }

            @Override
            public void setError(ErrorMsg errorMsg) {

            }
        });
    }

    /**
     * The popup actually shown is the inner window built in init, not this PopupWindow itself; the
     * constructor calls init before attaching listeners because the listeners use the views that
     * init looks up.
     */
    class PaymentPopWindow extends PopupWindow {
        private Context mContext;
        private PopupWindow window;
        private ImageView iv_close;
        private ImageView yuee_pay;
        private ImageView zhifubao_pay;
        private ImageView weixinP_pay;
        private TextView immediate_pay, yueer;
        /**
         * Set by the payment buttons and by the opening check in init: yuee as text for balance
         * payment, an empty string for WeChat or Alipay. MakeOrder sends it as assits + "".
         */
        private String assits;
        private String content, price, item;
        private View conentView;
        private int Paystate = 1; // 支付状态 1 余额支付 2 微信 3 支付宝
        private TextView pay_price;

        public PaymentPopWindow(Context mContext, final String price, final String item) {
            this.mContext = mContext;
            this.price = price;
            this.item = item;
            init();

            // Closing dismisses the inner window, and no order is made.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });

            yuee_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Balance payment is only allowed when yuee covers the price. For example,
                    // yuee 12.34 against price "20" fails, so WeChat is selected instead and the
                    // balance button stops taking clicks.
                    if (yuee < Double.valueOf(price)) {
                        Paystate = 2;
                        yuee_pay.setImageResource(R.drawable.pay_default);
                        weixinP_pay.setImageResource(R.drawable.pay_checked);
                        zhifubao_pay.setImageResource(R.drawable.pay_default);
                        assits = "";
                        yuee_pay.setClickable(false);
                    } else {
                        Paystate = 1;
                        yuee_pay.setImageResource(R.drawable.pay_checked);
                        weixinP_pay.setImageResource(R.drawable.pay_default);
                        zhifubao_pay.setImageResource(R.drawable.pay_default);
                        assits = yuee + "";
                    }

                }
            });
            // Each selection sets Paystate and swaps the three icons so that only the chosen
            // method shows as checked.
            weixinP_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Paystate = 2;
                    yuee_pay.setImageResource(R.drawable.pay_default);
                    weixinP_pay.setImageResource(R.drawable.pay_checked);
                    zhifubao_pay.setImageResource(R.drawable.pay_default);
                    assits = "";
                }
            });

            zhifubao_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yuee_pay.setImageResource(R.drawable.pay_default);
                    weixinP_pay.setImageResource(R.drawable.pay_default);
                    zhifubao_pay.setImageResource(R.drawable.pay_checked);
                    assits = "";
                    Paystate = 3;
                }
            });

            // The order uses whichever Paystate is current at the moment of this tap.
            immediate_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MakeOrder(Paystate, item);
                }
            });
        }

        private void init() {
            conentView = LayoutInflater.from(mContext).inflate(R.layout.view_payment_dialog, null);
            iv_close = (ImageView) conentView
                    .findViewById(R.id.iv_close);
            yuee_pay = (ImageView) conentView
                    .findViewById(R.id.yuee_pay);
            zhifubao_pay = (ImageView) conentView
                    .findViewById(R.id.zhifubao_pay);
            weixinP_pay = (ImageView) conentView
                    .findViewById(R.id.weixin_pay);
            immediate_pay = (TextView) conentView
                    .findViewById(R.id.immediate_pay);
            yueer = (TextView) conentView
                    .findViewById(R.id.yueer);
            // The balance shown is yuee as it was when the popup opened, formatted by
            // Tools.getTwoDecimal.
            yueer.setText("(" + Tools.getTwoDecimal(yuee) + ")");

            pay_price = conentView.findViewById(R.id.pay_price);
            pay_price.setText(price);

            window = new PopupWindow(conentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable with a background drawable, so touches outside the
            // popup dismiss it; it spans the full width and is anchored to the bottom.
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setAnimationStyle(R.style.fetch_image_popup_anim);
            window.update();
            window.setBackgroundDrawable(new BitmapDrawable());
            window.showAtLocation(conentView, Gravity.BOTTOM, 0, 0);
            // Applies the same check as the balance button. With a balance below the price, the
            // popup opens with WeChat preselected and balance disabled; otherwise state 1 stays
            // selected and no icon changes.
            if (Paystate == 1) {
                if (yuee < Double.valueOf(price)) {
                    Paystate = 2;
                    yuee_pay.setImageResource(R.drawable.pay_default);
                    weixinP_pay.setImageResource(R.drawable.pay_checked);
                    zhifubao_pay.setImageResource(R.drawable.pay_default);
                    assits = "";
                    yuee_pay.setClickable(false);
                }
            }


        }

        /**
         * 创建订单
         *
         * @param state
         */
        public void MakeOrder(int state, String item) {
            showLoadingDialog(true);
            // The pay state is sent as text, together with assits and item; the remaining
            // arguments are fixed values.
            new NewMakeOrderApi(getActivity(), state + "", "", "",
                    "", assits + "", item, "", "", "2", new ResponseCallBack<OrderModel>() {
                @Override
                public void result(OrderModel orderModel1, ErrorMsg errorMsg) {
                    // The loading dialog is closed on every response; when no order comes back,
                    // nothing else happens.
                    showLoadingDialog(false);
                    if (orderModel1 != null) {
                        orderModel = orderModel1;
                        // A zero trade fee means nothing is left to pay, so the purchase is
                        // completed here: the list is reloaded and the same LoginEvent(5) is
                        // posted as after a successful payment in bcCallback.
                        if (orderModel.getTrade_fee() == 0) {
                            ToastUtil.showShortToast("购买成功");
                            window.dismiss();
                            loadZgwList();
                            EventBus.getDefault().post(new Event.LoginEvent(5));
                        } else {
                            // With a fee due, state 2 goes to WeChat and every other state,
                            // including 1, goes to Alipay; the popup is closed before the payment
                            // app opens.
                            if (Paystate == 2) {
                                window.dismiss();
                                doWeixinPay();
                            } else {
                                window.dismiss();
                                doAliPay();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs orderModel from MakeOrder. The fee, title and bill number are passed straight through,
     * with an empty optional map.
     */
    private void doWeixinPay() {
        // 订单附加信息
        HashMap<String, String> optional = new HashMap<String, String>();
        // Requires WeChat to be installed and to support payment; otherwise only a toast appears
        // and no request is made.
        if (BCPay.isWXAppInstalledAndSupported() && BCPay.isWXPaySupported()) {
            BCPay.PayParams payParams = new BCPay.PayParams();
            payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
            payParams.billTitle = orderModel.getBill_title();
            payParams.billTotalFee = orderModel.getTrade_fee();
            payParams.billNum = orderModel.getBill_no();
            payParams.optional = optional;

            BCPay.getInstance(getActivity()).reqPaymentAsync(payParams, bcCallback);

        } else {
            ToastUtil.showShortToast("您尚未安装微信或者安装的微信版本不支持");
        }

    }

    /**
     * Shared by both payment channels. Each BCPayResult outcome is reported through toast, and
     * only SUCCESS reloads the list and posts LoginEvent(5).
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            String result = bcPayResult.getResult();
            if (result.equals("SUCCESS")) {
                toast("支付成功");
                // 业务处理
                loadZgwList();
                EventBus.getDefault().post(new Event.LoginEvent(5));

            } else if (result.equals("CANCEL")) {
                toast("取消支付");
            } else if (result.equals("FAIL")) {
                String errCode = bcPayResult.getErrCode();
                String errMsg = bcPayResult.getErrMsg();
                String detailInfo = bcPayResult.getDetailInfo();
                // A failure shows the error code, message and detail joined by " # ".
                toast("支付失败, 原因: " + errCode + " # " + errMsg + " # " + detailInfo);
            } else if (result.equals("UNKNOWN")) {
                toast("订单状态未知");
            } else {
                toast("invalid return");
            }

        }
    };

    /**
     * Uses the same parameters as doWeixinPay on the Alipay app channel, without any install
     * check.
     */
    private void doAliPay() {
        HashMap<String, String> optional = new HashMap<String, String>();
        BCPay.PayParams payParams = new BCPay.PayParams();
        payParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;
        orderModel.getBill_title();
        payParams.billTitle = orderModel.getBill_title();
        payParams.billTotalFee = orderModel.getTrade_fee();
        payParams.billNum = orderModel.getBill_no();
        payParams.optional = optional;

        BCPay.getInstance(getActivity()).reqPaymentAsync(payParams, bcCallback);
    }

    /**
     * Posts the toast to the UI thread, so done() can call it from any thread.
     */
    private void toast(final String toastString) {
        // 在主线程ToasT
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(toastString);
            }
        });
    }

    /**
     * The progress dialog is created lazily and discarded after hiding, so each show after a hide
     * builds a fresh one. Exceptions from show or cancel are caught and printed.
     */
    public void showLoadingDialog(boolean visible) {

        if (visible) {
            if (dialog == null) {
                dialog = new Dialog(getActivity(), R.style.NobackDialog);
                dialog.setContentView(R.layout.processbar);
                dialog.setCancelable(true);
            }
            try {
                dialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
