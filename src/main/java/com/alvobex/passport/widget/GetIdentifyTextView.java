/*
 * Implements a button that requests a phone verification code for the number in a linked EditText,
 * then counts down before it can be pressed again. A click reads the number and asks
 * PageVisitLimiter whether it is over its limit. It either sends the request at once or first
 * shows the captcha dialog, whose ticket and randstr go to the same requestCode path. The
 * presenter answers through onResult, onDone or onMessage. onResult starts CountdownHandler, which
 * reschedules itself every second and updates the text, color and clickability. The context must
 * be a BaseAppCompatActivity, because it is cast for loading indicators and for the handler.
 */
package com.alvobex.passport.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CommonResultBean;
import com.alvobex.passport.f.request.RegisterPresenter;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.CommonResultView;
import com.alvobex.passport.wechat.PageVisitLimiter;
import com.alvobex.passport.widget.dialog.CSPDialog;

import cn.com.alvobex.bayuwen.util.ResourceUtil;
import component.toolkit.utils.ToastUtils;

import java.lang.ref.WeakReference;

import pass.uniform.custom.activity.BaseAppCompatActivity;

/**
 * 获取手机验证码按钮
 */
public class GetIdentifyTextView extends AppCompatTextView implements View.OnClickListener, CommonResultView {

    /**
     * Country code sent with each request; it stays null until setCountryCode is called.
     */
    private String countryCode;
    /**
     * 是否处于倒计时中
     */
    private boolean counting = false;

    /**
     * 人机验证对话框
     */
    private CSPDialog captchaDialog;

    /**
     * 输入手机号
     */
    private EditText phoneInput;
    /**
     * Keeps the last value read; with no linked input it stays null, and null is what the limiter
     * and the request receive.
     */
    private String phoneNumber = null;
    /**
     * 发送验证码相关
     */
    private RegisterPresenter sendCodeRequester;

    /**
     * 倒计时相关
     */
    private CountdownHandler timerHandler;
    /**
     * Seconds left; set to 60 on success and lowered by one on each tick.
     */
    private int countdownSeconds;
    /**
     * Color the text returns to when the countdown ends; 0 unless setThemeColor was called.
     */
    private int themeColor;
    private Context context;

    /**
     * Only the (Context, AttributeSet) constructor runs initViews, which creates the presenter,
     * handler and dialog that clicks and callbacks use.
     */
    public GetIdentifyTextView(Context context) {
        super(context);
        this.context = context;
    }

    public GetIdentifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * This constructor neither stores the context nor runs initViews.
     */
    public GetIdentifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null ticket and randstr mean the request carries no captcha result.
     */
    private void requestCode(String ticket, String randstr) {
        ((BaseAppCompatActivity)context).showLoading();
        // 发送请求
        sendCodeRequester.registerByPhone(
                phoneNumber,
                countryCode,
                ticket,
                randstr
        );
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        // 获取验证码事件监听
        this.setOnClickListener(this);

        captchaDialog.setOnItemClickListener(new CSPDialog.OnItemClickListener() {
            @Override
            public void onCodeSubmit(String ticket, String randstr) {
                // Takes focus back before sending, as the direct path in onClick does.
                requestFocus();
                requestCode(ticket, randstr);
            }
        });
    }

    private void initViews() {
        // The presenter gets this view as its callback target, so its replies arrive in onResult,
        // onDone and onMessage.
        sendCodeRequester = new RegisterPresenter(this, ServiceFactory.commonComponent(), ServiceFactory.changePasswordUseCase());
        timerHandler = new CountdownHandler((BaseAppCompatActivity) context);
        captchaDialog = new CSPDialog(this.context);

        bindListeners();
    }

    @Override
    public void onResult(CommonResultBean resultBean) {
        ((BaseAppCompatActivity)context).dismissLoading();

        ToastUtils.showText("验证码发送成功");
        countdownSeconds = 60;
        // The first tick runs at once and shows "59s"; ticks then follow each second down to "0s",
        // and the tick after that restores the button.
        timerHandler.sendEmptyMessage(100);
        // Blocks further clicks until the handler finds zero seconds left.
        this.setClickable(false);
    }

    @Override
    public void onDone() {
        ((BaseAppCompatActivity)context).dismissLoading();
        // After the presenter reports done, the captcha dialog opens, so the next request goes out
        // with a ticket.
        captchaDialog.show();
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.showToast(context, msg);
        ((BaseAppCompatActivity)context).dismissLoading();
    }

    /**
     * 释放资源
     */
    public void release() {
        sendCodeRequester.detach();
        // A null token removes every pending tick, so the countdown stops and the button is left
        // as it is.
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        if (phoneInput != null) {
            phoneNumber = phoneInput.getText().toString().trim();
        }

        // 判断是否受限
        if (PageVisitLimiter.INSTANCE.isExceeded(phoneNumber)) {
            // 受限时先进行人机验证
            captchaDialog.show();
        } else {
            // 获取焦点
            requestFocus();
            requestCode(null, null);
        }
        // The visit is recorded after the check and on both branches, so this click counts only
        // toward later checks.
        PageVisitLimiter.INSTANCE.recordVisit(phoneNumber);
    }

    public boolean isCounting() {
        return counting;
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    public void setInputNumEditText(EditText inputNumEditText) {
        this.phoneInput = inputNumEditText;
    }

    public void setThemeColor(int color) {
        this.themeColor = color;
    }

    private class CountdownHandler extends Handler {
        private WeakReference<BaseAppCompatActivity> activityRef;

        public CountdownHandler(BaseAppCompatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks use what 100. If the activity has been collected, nothing is rescheduled and
            // the loop ends.
            if (activityRef.get() == null || msg.what != 100) {
                return;
            }

            if (countdownSeconds == 0) {
                counting = false;
                setClickable(true);
                GetIdentifyTextView.this.setText(ResourceUtil.getString(R.string.get_verify_again));
                GetIdentifyTextView.this.setTextColor(themeColor);
            } else {
                countdownSeconds--;
                counting = true;
                // The next tick is queued before the text changes; the chain goes on until a tick
                // finds zero.
                timerHandler.sendEmptyMessageDelayed(100, 1000);
                GetIdentifyTextView.this.setText(countdownSeconds + "s");
                GetIdentifyTextView.this.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            }
        }
    }


}
