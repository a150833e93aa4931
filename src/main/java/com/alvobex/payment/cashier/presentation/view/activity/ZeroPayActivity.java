/*
 * Status screen for a zero-amount order that waits for the shared CashierPresenter to report a
 * result and blocks leaving until one arrives. initViews finds the status views and initializes
 * the presenter with this activity as its callback. Error and failure show an error icon and
 * message, while success notifies Payment's global callback and closes the screen. Cancel and BOC
 * URL callbacks do nothing here. Until payFinished is set, back and the header back icon only show
 * a waiting toast.
 */
package com.alvobex.payment.cashier.presentation.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.payment.PayCallback;
import com.alvobex.payment.Payment;
import com.alvobex.payment.R;
import com.alvobex.payment.base.BaseAppCompatActivity;
import com.alvobex.payment.cashier.factory.PaymentServiceFactory;
import com.alvobex.payment.cashier.callback.CashierCallback;
import com.alvobex.payment.cashier.presenter.CashierPresenter;
import com.alvobex.payment.widget.CustomHeaderView;

import component.toolkit.utils.ToastUtils;

public class ZeroPayActivity extends BaseAppCompatActivity implements View.OnClickListener, CashierCallback {


    private CustomHeaderView headerView;
    private ImageView statusIcon;
    private TextView statusText;
    /**
     * Set by onRequestError, onPayFail and onPaySuccess; it stays false after onPayCancel and
     * onOpenBocUrl, which are ignored.
     */
    private boolean payFinished = false;

    @Override
    public void onRequestError(String msg) {
        payFinished = true;
        // The error stays on screen, and setting payFinished lets the user leave with back.
        statusIcon.setImageResource(R.drawable.ic_pay_error);
        statusText.setText(TextUtils.isEmpty(msg) ? getString(R.string.str_data_load_error) : msg);
    }

    @Override
    public void onPayFail() {
        payFinished = true;
        statusIcon.setImageResource(R.drawable.ic_pay_error);
        statusText.setText(getString(R.string.str_pay_fail));

    }

    @Override
    public void onPayCancel() {
        //无效的回调
    }

    @Override
    public void onPaySuccess() {
        payFinished = true;
        // The global callback, if set, is notified before the screen closes.
        PayCallback callback = Payment.getCallback();
        if (callback != null) {
            callback.onSuccess();
        }
        finish();

    }

    @Override
    public void onOpenBocUrl(String url) {
        //无效的回调
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only closes the screen once a result has
        // set payFinished.
        if (payFinished) {
            finish();
        }else {
            ToastUtils.showToast(this, getString(R.string.str_order_pay_loading));

        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_zero_pay;
    }

    @Override
    protected void initListener() {
        super.initListener();
        headerView.leftIcon.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        String orderNum = getIntent().getStringExtra("order_num");
        String token = getIntent().getStringExtra("token");

        headerView = findViewById(R.id.zero_pay_header_view);
        // The title is set to an empty string, so the header shows no title here.
        headerView.centerTitle.setText("");

        statusIcon =  findViewById(R.id.zero_pay_prompt_iv);
        statusText = findViewById(R.id.zero_pay_prompt_tv);

        // Same presenter setup as the cashier screen; it is released in onDestroy.
        CashierPresenter.getInstance().init(ZeroPayActivity.this, this, PaymentServiceFactory.getPaymentConfig(),
                PaymentServiceFactory.createOrderRepository(), PaymentServiceFactory.createZhPayRepository());

    }


    @Override
    public void onClick(View v) {
        // The header back icon follows the same rule as the system back key.
        if(v==headerView.leftIcon){
            if (payFinished) {
                finish();
            }else {
                ToastUtils.showToast(this, getString(R.string.str_order_pay_loading));

            }
        }
    }

    @Override
    protected void onDestroy() {
        CashierPresenter.getInstance().release();
        super.onDestroy();
    }

}
