/*
 * Cashier screen that shows an order's price and product and lets the user pick a pay channel.
 * initViews reads the order details and allowed channel codes from the intent, builds one row per
 * known code, preselects the first row and initializes the shared CashierPresenter with this
 * activity as its CashierCallback. Tapping a row moves the selection and updates payType. The pay
 * button then starts either the ZhPay flow or the order-pay flow, depending on that type. Results
 * return through the callback methods: success and pending URLs are forwarded to Payment's global
 * callback and close the screen, while failures only show a toast.
 */
package com.alvobex.payment.cashier.presentation.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.payment.Payment;
import com.alvobex.payment.PayCallback;
import com.alvobex.payment.R;
import com.alvobex.payment.base.BaseAppCompatActivity;
import com.alvobex.payment.cashier.data.model.PayChannelEntity;
import com.alvobex.payment.cashier.presentation.view.adapter.PayChannelAdapter;
import com.alvobex.payment.constants.ThemeEnum;
import com.alvobex.payment.cashier.factory.PaymentServiceFactory;
import com.alvobex.payment.cashier.callback.CashierCallback;
import com.alvobex.payment.cashier.presenter.CashierPresenter;
import com.alvobex.payment.widget.CustomHeaderView;
import com.alvobex.payment.widget.LoadingDialog2;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseAppCompatActivity implements View.OnClickListener, CashierCallback {


    public String orderNum;
    public String productName;
    public String orderPrice;
    private String appId;
    private String thirdOrderNo;
    public String token;
    /**
     * Raw channel codes from the "pay_channel" extra; null when the extra is absent.
     */
    private String[] payChannels;

    private CustomHeaderView headerView;
    private TextView priceView;
    private TextView productNameView;//产品名称
    private RecyclerView channelRecycler;
    private PayChannelAdapter channelAdapter;
    private LinearLayout payButton;
    private TextView payTypeView;//支付方式
    private TextView payPriceView;//支付价格
    private TextView balancePromptView;


    /**
     * Index of the selected row in payChannelList; set to 0 once the list is built, and the click
     * handler clears the old row only while it is above -1.
     */
    private int selectedIndex = -1;
    /**
     * Stays "2" only when the intent yields no recognised channel code.
     */
    private String payType = "2";//默认微信支付
    private List<PayChannelEntity> payChannelList = new ArrayList<>();
    private LoadingDialog2 loadingDialog = null;

    @Override
    protected void initViews(Intent intent) {
        loadingDialog = createLoadingDialog(this);
        orderPrice = getIntent().getStringExtra("order_price");
        productName = getIntent().getStringExtra("product_name");
        orderNum = getIntent().getStringExtra("order_num");
        appId = getIntent().getStringExtra("app_id");
        thirdOrderNo = getIntent().getStringExtra("third_order_no");
        token = getIntent().getStringExtra("token");
        payChannels = getIntent().getStringArrayExtra("pay_channel");

        headerView = findViewById(R.id.pay_header_view);
        headerView.centerTitle.setText("收银台");

        TextView tvPaySymbol = findViewById(R.id.tv_pay_symbol);
        priceView = findViewById(R.id.tv_price);
        // Only the green theme recolors the currency symbol and price.
        if (Payment.getTheme()==ThemeEnum.GREEN){
            tvPaySymbol.setTextColor(getResources().getColor(R.color.color_red));
            priceView.setTextColor(getResources().getColor(R.color.color_red));
        }
        if (!TextUtils.isEmpty(orderPrice)) priceView.setText(orderPrice);

        productNameView = findViewById(R.id.tv_pay_product_name);
        if (!TextUtils.isEmpty(productName)) productNameView.setText(productName);

        payButton = findViewById(R.id.ll_pay);
        payTypeView = findViewById(R.id.tv_pay_type);
        payPriceView = findViewById(R.id.tv_pay_price);
        if (!TextUtils.isEmpty(orderPrice)) payPriceView.setText(orderPrice);
        balancePromptView = findViewById(R.id.tv_pay_balance_prompt);
        // Colors the first character and characters 19 to 22 of the prompt with the same fixed
        // color; these indices are tied to the text of str_pay_balance_prompt, and setSpan throws
        // if the string is shorter than 23 characters.
        SpannableString spannableString =new SpannableString(getString(R.string.str_pay_balance_prompt));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F93737")),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F93737")),19,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        balancePromptView.setText(spannableString);

        payChannelList.clear();
        // Codes "1", "2" and "20" each add one row in intent order; unknown codes are skipped and
        // repeated codes add repeated rows.
        if (payChannels!=null&&payChannels.length>0){
            for (int i=0;i<payChannels.length;i++){
                String payChannel=payChannels[i];
                switch (payChannel){
                    case "1":
                        payChannelList.add(new PayChannelEntity("1",R.drawable.pay_ali_ic,getString(R.string.ali_pay),false));
                        break;
                    case "2":
                        payChannelList.add(new PayChannelEntity("2",R.drawable.pay_wx_ic,getString(R.string.wx_pay),false));
                        break;
                    case "20":
                        payChannelList.add(new PayChannelEntity("20",R.drawable.pay_zh_ic,getString(R.string.str_zh_pay),false));
                        break;
                }
            }
        }
        // The first row starts selected, and payType and the label follow it so that paying
        // without a tap uses that channel.
        if (payChannelList.size()>0){
            payChannelList.get(0).setSelect(true);
            payType = payChannelList.get(0).getPayType();
            payTypeView.setText(payChannelList.get(0).getPayName());
        }
        // Set to 0 even for an empty list, which is harmless because with no rows the click
        // handler never runs.
        selectedIndex=0;
        channelRecycler = findViewById(R.id.rv_pay_channel);
        channelRecycler.setNestedScrollingEnabled(false);
        channelRecycler.setLayoutManager(new LinearLayoutManager(PayActivity.this));
        channelAdapter = new PayChannelAdapter(PayActivity.this, payChannelList);
        channelRecycler.setAdapter(channelAdapter);

        // The presenter is a shared singleton set up with this activity as context and callback;
        // onDestroy releases it.
        CashierPresenter.getInstance().init(PayActivity.this, this, PaymentServiceFactory.getPaymentConfig(),
                PaymentServiceFactory.createOrderRepository(), PaymentServiceFactory.createZhPayRepository());

        payButton.setBackgroundResource(Payment.getThemeBackgroundRes());

    }

    @Override
    public void onRequestError(String msg) {
        ToastUtils.t(TextUtils.isEmpty(msg) ? getString(R.string.str_data_load_error) : msg);
    }

    @Override
    public void onPayFail() {
        ToastUtils.showToast(this, getString(R.string.str_pay_fail));

    }

    @Override
    public void onPayCancel() {
        ToastUtils.showToast(this, getString(R.string.str_pay_cancel));
    }

    @Override
    public void onPaySuccess() {
        // The host app's global callback, if one is set, is told of success before the screen
        // closes.
        PayCallback callback = Payment.getCallback();
        if (callback != null) {
            callback.onSuccess();
        }
        finish();

    }

    @Override
    public void onOpenBocUrl(String url) {
        // The URL is handed to the global callback as a pending payment, and the screen closes in
        // either case.
        PayCallback callback = Payment.getCallback();
        if (callback != null) {
            callback.onPending(url);
        }
        finish();

    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initListener() {
        // headerView, payButton and channelAdapter come from initViews, which the base onCreate
        // runs first.
        super.initListener();
        headerView.leftIcon.setOnClickListener(this);

        payButton.setOnClickListener(this);

        channelAdapter.setOnItemClickListener(new PayChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing the old row before marking the new one keeps exactly one row selected;
                // the whole list is redrawn, and payType and the label track the tapped row.
                if (selectedIndex >-1){
                    payChannelList.get(selectedIndex).setSelect(false);
                }
                payChannelList.get(position).setSelect(true);
                channelAdapter.notifyDataSetChanged();
                selectedIndex=position;
                payTypeView.setText(payChannelList.get(position).getPayName());
                payType = payChannelList.get(position).getPayType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==headerView.leftIcon){
            finish();
        }else if (v==payButton){
            // Channel "20" goes through startZhPay with the third-party order number and token;
            // every other channel goes through startOrderPay with the order number and app id.
            // Both share the loading dialog.
            if (payType=="20"){
                CashierPresenter.getInstance().startZhPay(thirdOrderNo,payType,"app",token,loadingDialog);
            }else {
                CashierPresenter.getInstance().startOrderPay(orderNum,payType,"app",appId,thirdOrderNo,loadingDialog);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the presenter released before super.onDestroy removes the
        // activity from the stack.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        CashierPresenter.getInstance().release();
        super.onDestroy();
    }
}
