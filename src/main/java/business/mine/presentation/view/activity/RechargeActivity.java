/*
 * Lets the user top up the wallet balance through WeChat or Alipay. initViews builds a
 * MinePresenter with this activity as its BalanceCallback, binds the views and loads the balance.
 * The pay button checks that the chosen client app is installed and that the amount is filled in
 * and not zero once formatted. It then copies payType into requestPayType and asks the presenter
 * to recharge. onRechargeLoaded hands the returned pay info to Payment on the channel named by
 * requestPayType, and a successful payment dispatches event 27 and reloads the balance. A touch
 * outside the focused amount field hides the soft keyboard.
 */
package business.mine.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import business.mine.R;
import business.mine.data.model.BalanceEntity;
import business.mine.data.model.BalanceRechargeEntity;
import business.mine.data.model.TransactionListEntity;
import business.mine.injection.MineInjector;
import business.mine.injection.presenter.MinePresenter;
import business.mine.callback.BalanceCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.AppInstallUtils;
import uniform.custom.widget.CustomHeaderView;

import com.alvobex.payment.PayCallback;
import com.alvobex.payment.Payment;

@Route(path = "/user/recharge")
public class RechargeActivity extends BaseAppCompatActivity implements View.OnClickListener, BalanceCallback {

    private CustomHeaderView headerView;
    private TextView balanceText;
    private EditText amountEdit;
    private LinearLayout wechatLayout;
    private ImageView wechatCheckbox;
    private LinearLayout alipayLayout;
    private ImageView alipayCheckbox;
    private TextView payButton;

    private MinePresenter presenter;

    /**
     * 支付类型
     * 1、支付宝
     * 2、微信
     */
    private int payType = 2;

    /**
     * 提交充值时的支付类型
     */
    private int requestPayType = 2;

    @Override
    protected Object getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initListener() {
        super.initListener();
        headerView.leftIcon.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);

        presenter = new MinePresenter(this, MineInjector.provideComponentManager(), MineInjector.createBalanceUseCase(),
                MineInjector.createTransactionListUseCase(), MineInjector.createRechargeUseCase());
        headerView = findViewById(R.id.custom_header_view);
        headerView.centerTitle.setText(getString(R.string.str_mine_recharge));
        balanceText = findViewById(R.id.tv_my_balance_value);
        amountEdit = findViewById(R.id.edt_money);
        wechatLayout = findViewById(R.id.layout_wx);
        wechatCheckbox = findViewById(R.id.iv_wx_checkbox);
        alipayLayout = findViewById(R.id.layout_ali);
        alipayCheckbox = findViewById(R.id.iv_ali_checkbox);
        payButton = findViewById(R.id.tv_go_pay);

        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == headerView.leftIcon) {
            // 返回
            finish();
        } else if (v == wechatLayout) {
            // 微信支付
            payType = 2;
            // payType is only ever set to 1 or 2 by these two rows, and the check marks are
            // redrawn to match.
            updatePayCheckbox();
        } else if (v == alipayLayout) {
            // 支付宝支付
            payType = 1;
            updatePayCheckbox();
        } else if (v == payButton) {
            // 立即支付
            submitRecharge();
        }
    }

    @SuppressLint ("SetTextI18n")
    @Override
    public void onBalanceLoaded(BalanceEntity entity) {
        if (null != entity) {
            balanceText.setText("¥ " + entity.getBalance());
        }
    }

    @Override
    public void onTransactionLoaded(TransactionListEntity entity) {}

    @Override
    public void onBalanceFailed(Exception e) {}

    @Override
    public void onTransactionFailed(Exception e) {}


    /**
     * 点击空白，收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is checked. Every event is still passed to the superclass, so the touch
        // reaches its target whether or not the keyboard is hidden.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            // isTouchOutsideEditText returns false for a null view, so getWindowToken is only
            // called on a focused view.
            if (isTouchOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断点击的区域是否在输入框之外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText counts. Its rectangle comes from getLocationInWindow plus its
        // size. A field at (40, 300) that is 600 wide and 120 high spans x 40 to 640 and y 300 to
        // 420, so a touch at (100, 450) is outside. The comparisons are strict, so a touch exactly
        // on an edge also counts as outside.
        if ((null != v) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom)) {
                // 点击区域是输入框
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 收起键盘
     */
    private void hideKeyboard(IBinder binder) {
        if (null != binder) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {
        // 默认微信支付，未安装所选支付客户端时给出提示
        if (payType == 2 && !AppInstallUtils.isWeChatInstalled(this)) {
            // 提示安装微信客户端
            ToastUtils.showText("请安装微信客户端");
            return;
        } else if (payType != 2 && !AppInstallUtils.isAlipayInstalled(this)) {
            // 提示安装支付宝客户端
            ToastUtils.showText("请安装支付宝客户端");
            return;
        }
        // The client app check above runs first, so the amount is never checked when the chosen
        // app is missing. Any payType other than 2 is checked against Alipay.
        String amount = amountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            // 提示输入金额
            ToastUtils.showText("请输入充值金额");
            return;
        }
        // The formatted amount is used only for this zero test; the presenter receives the trimmed
        // text as typed.
        if ("0.00".equals(AppInstallUtils.formatAmount(amount))) {
            ToastUtils.showText("充值金额不能为0");
            return;
        }
        // The button stays disabled until onRechargeLoaded or onRechargeFailed re-enables it, so
        // repeated taps cannot send duplicate requests in the meantime.
        payButton.setEnabled(false);
        // requestPayType fixes the channel for this request. Switching rows before the reply comes
        // back does not change which branch handlePayInfo takes.
        requestPayType = payType;
        // The channel is sent as its number in text, "1" or "2".
        presenter.recharge(amount, String.valueOf(requestPayType));
    }

    @Override
    public void onRechargeLoaded(BalanceRechargeEntity entity) {
        if (null != entity) {
            handlePayInfo(entity);
        }
        // Re-enabled once handlePayInfo returns, whether or not a payment was started. This also
        // happens for a null entity, which shows nothing.
        payButton.setEnabled(true);
    }

    @Override
    public void onRechargeFailed(Exception e) {
        payButton.setEnabled(true);
        // A failure without a message only re-enables the button.
        if (null != e && null != e.getMessage()) {
            ToastUtils.showText(e.getMessage());
        }
    }

    /**
     * Branches on requestPayType, not payType. A missing pay_info, or a missing payload for the
     * chosen channel, shows "支付失败" without calling Payment.
     */
    private void handlePayInfo(BalanceRechargeEntity entity) {
        if (entity.getPay_info() != null) {
            switch (requestPayType) {
                case 2:
                    // 微信支付
                    if (entity.getPay_info().getWechat() != null && entity.getPay_info().getWechat().getApp() != null) {
                        // key_is_wallet_sdk is set to true just before the payment call and back
                        // to false in the success, failure and cancel callbacks; onPending changes
                        // nothing.
                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", true);
                        // The WeChat app payload is an object and is serialized to JSON with
                        // fastjson, whereas the Alipay branch passes its app value as it is.
                        Payment.payByChannel(this, "2", JSON.toJSONString(entity.getPay_info().getWechat().getApp()),
                                new PayCallback() {
                                    @Override
                                    public void onSuccess() {
                                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                                        // Event 27 makes MyAccountActivity reload its balance, and
                                        // this screen reloads its own through initData right
                                        // after.
                                        EventDispatcher.getInstance().dispatch(new Event(27, null));
                                        ToastUtils.showText("充值成功");
                                        initData();
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                                        ToastUtils.showText("支付失败");
                                    }

                                    @Override
                                    public void onPending(String msg) {}

                                    @Override
                                    public void onCancel() {
                                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                                        ToastUtils.showText("取消支付");
                                    }
                                });
                    } else {
                        ToastUtils.showText("支付失败");
                    }
                    break;
                case 1:
                    // 支付宝支付
                    if (entity.getPay_info().getAlipay() != null) {
                        SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", true);
                        // Same callback handling as the WeChat branch, on channel "1".
                        Payment.payByChannel(this, "1", entity.getPay_info().getAlipay().getApp(), new PayCallback() {
                            @Override
                            public void onSuccess() {
                                SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                                EventDispatcher.getInstance().dispatch(new Event(27, null));
                                ToastUtils.showText("充值成功");
                                initData();
                            }

                            @Override
                            public void onFailure(String msg) {
                                SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                                ToastUtils.showText("支付失败");
                            }

                            @Override
                            public void onPending(String msg) {}

                            @Override
                            public void onCancel() {
                                SPUtils.getInstance("sp_pay_config").putBoolean("key_is_wallet_sdk", false);
                                ToastUtils.showText("取消支付");
                            }
                        });
                    } else {
                        ToastUtils.showText("支付失败");
                    }
                    break;
            }
        } else {
            ToastUtils.showText("支付失败");
        }
    }


    /**
     * 支付选中切换样式
     */
    private void updatePayCheckbox() {
        // Redraws both check marks from payType; a value other than 1 or 2 leaves them unchanged.
        switch (payType) {
            case 2:
                wechatCheckbox.setImageResource(R.drawable.ic_checkbox_select);
                alipayCheckbox.setImageResource(R.drawable.ic_checkbox_default);
                break;
            case 1:
                wechatCheckbox.setImageResource(R.drawable.ic_checkbox_default);
                alipayCheckbox.setImageResource(R.drawable.ic_checkbox_select);
                break;
        }
    }

    private void initData() {
        // presenter is created at the start of initViews, and the null check covers any earlier
        // call.
        if (null != presenter) {
            presenter.loadBalance();
        }
    }
}
