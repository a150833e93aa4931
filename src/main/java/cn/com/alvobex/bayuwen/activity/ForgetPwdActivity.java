/*
 * Handles a password reset: the user enters an account, a picture code, an SMS verification code
 * and a new password, and may pick a country code from a list loaded at startup. onCreate builds
 * the views in initViews, then initData fills in the saved account name and requests the country
 * list, which builds countryPicker when it arrives. The code button sends account, countryCode,
 * the picture code and the device uuid to SendCodeApi. A status of 0 starts a 60-second countdown
 * that blocks new requests through canGetCode. The confirm button validates the fields and passes
 * account, password and code to ActionApi; on success the screen closes.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.ActionApi;
import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.old.api.CountryCodeApi;
import lib.base.app.common.api.SendCodeApi;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.callback.LoginCallback;
import app.base.common.core.listener.ResultCallback;
import lib.base.app.common.util.CheckUtil;
import core.base.app.common.util.DeviceUtil;
import app.base.common.core.util.DisplayUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import i.f.a.f.d;
import i.f.a.f.e_2;
import i.f.a.h.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 重置密码
 */
public class ForgetPwdActivity extends BaseActivity {
    public EditText accountInput;
    public EditText verifyInput;
    public EditText pwdInput;
    public TextView getVerifyTv;
    public RelativeLayout codePicLayout;
    public EditText codePicInput;
    public ImageView codePicImage;
    /**
     * Cleared when a code request returns status 0 and set again by the countdown's onFinish;
     * while it is false, requestVerifyCode sends nothing.
     */
    public boolean canGetCode = true;
    /**
     * Tracks whether pwdInput currently shows plain text; it is flipped after each toggle click.
     */
    public boolean pwdVisible = false;
    public RelativeLayout countryLayout;
    public TextView countryTv;
    public TextView countryAreaCodeTv;
    /**
     * Null until a non-empty country list arrives, so clicks on the country row do nothing before
     * then.
     */
    public a countryPicker;
    /**
     * Sent with every code request; it keeps this default until the picker callback replaces it
     * with the chosen entry's phone code.
     */
    public String countryCode = "86";
    /**
     * Replaced whole by the loaded list; the picker callback reads it by the selected index.
     */
    public List<CountryCodeBean> countryCodeList = new ArrayList<>();
    public ImageView pwdShowImage;
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate, so it is already non-null for any code
        // reached from the base class's onCreate.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_new);
        initViews();
        initData();
        isFirstLoad = false;
    }

    private void initViews(){
        codePicLayout = findViewById(R.id.layout_code_pic);
        codePicInput = findViewById(R.id.edit_code_pic);
        codePicImage = findViewById(R.id.iv_code_pic);
        // The picture code is fetched for the device uuid, and requestVerifyCode sends the same
        // uuid as "uuid" along with the typed code.
        ImageLoader.loadImage(mContext,
            codePicImage, ApiConfig.getCodePicUrl(DeviceUtil.getUuid()));
        codePicImage.setOnClickListener(this);
        countryLayout = findViewById(R.id.forget_country_layout);
        // Adds the status bar height to the row's existing top margin, e.g. 20 plus a height of 60
        // gives 80. The cast requires the row's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) countryLayout.getLayoutParams();
        int height = params.topMargin;
        params.topMargin = height + DisplayUtil.getStatusBarHeight();
        countryLayout.setLayoutParams(params);
        countryLayout.setOnClickListener(this);
        countryTv = findViewById(R.id.forget_country_tv);
        countryAreaCodeTv = findViewById(R.id.forget_country_area_code);
        accountInput = findViewById(R.id.forget_account);
        verifyInput = findViewById(R.id.forget_verify);
        pwdInput = findViewById(R.id.forget_pwd);
        getVerifyTv = findViewById(R.id.forget_get_verify);
        getVerifyTv.setOnClickListener(this);
        pwdShowImage = findViewById(R.id.forget_pwd_show);
        pwdShowImage.setOnClickListener(this);
        findViewById(R.id.forget_back).setOnClickListener(this);
        findViewById(R.id.forget_sure).setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return "忘记密码";
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {

        // Prefills the stored login name, if there is one, and puts the cursor at its end.
        String name = SharedPreferenceUtil.getString2(mContext,
                SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME, "");
        if (!TextUtils.isEmpty(name)) {
            accountInput.setText(name);
            accountInput.setSelection(name.length());
        }

        new CountryCodeApi(this, new ResultCallback<List<CountryCodeBean>>() {
            @Override
            public void onResult(List<CountryCodeBean> countryCodeBeans, ErrorMsg error) {
                // Only a non-empty list replaces countryCodeList and builds the picker; an empty
                // or null list with no error changes nothing and shows nothing.
                if (countryCodeBeans != null && countryCodeBeans.size() > 0) {
                    countryCodeList = countryCodeBeans;
                    openCountryPicker();
                } else if (error != null) {
                    ToastUtil.showToast(error.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read on every click, including clicks that never use them.
        String account = accountInput.getText().toString();
        String codePic = codePicInput.getText().toString();
        switch (v.getId()) {
            case R.id.forget_back:
                this.finish();
                break;
            case R.id.forget_country_layout:
                if (countryPicker != null) {
                    countryPicker.l();
                }
                break;
            case R.id.iv_code_pic:
                // Requests the picture code image again from the same uuid-based URL.
                ImageLoader.loadImage(mContext,
                        codePicImage, ApiConfig.getCodePicUrl(DeviceUtil.getUuid()));
                break;
            case R.id.forget_get_verify:
                // Account and picture code must both be non-empty; the first empty one is reported
                // by toast and the click ends without a request.
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.login_hint));
                    return;
                }
                if (TextUtils.isEmpty(codePic)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.input_code_pic_hint));
                    return;
                } else {
                    requestVerifyCode(account, codePic);
                }
                break;
            case R.id.forget_pwd_show:
                // Switches between the password and visible-password input types and swaps the
                // icon to match, then puts the cursor back at the end of any text.
                if (pwdVisible) {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdShowImage.setImageResource(R.mipmap.icon_hide_psd);
                } else {
                    pwdInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdShowImage.setImageResource(R.mipmap.icon_view_psd);
                }
                String pwd = pwdInput.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    pwdInput.setSelection(pwd.length());
                }
                pwdVisible = !pwdVisible;
                break;
            case R.id.forget_sure:
                // The tap is logged before validation, so rejected attempts are logged too.
                StatUtil.logForgetPwdSure(mContext);
                String pwd2 = pwdInput.getText().toString();
                String verifyCode = verifyInput.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.login_hint));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.input_verifycode));
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.pwd_hint));
                    return;
                }
                // The format rules live in CheckUtil; a failed check returns here without a toast
                // from this method.
                if (!CheckUtil.checkVerifyCode(verifyCode) || !CheckUtil.checkPassword(pwd2)) {
                    return;
                }
                resetPassword(account, pwd2, verifyCode);
                break;
        }
    }

    private void openCountryPicker() {
        // The selection callback uses options1 as an index into countryCodeList. It copies that
        // entry's getName_zh value into countryTv and its phone code into countryCode, which is
        // shown with a leading "+".
        countryPicker = new i.f.a.d.a(this,
                new e_2() {
                    @Override
                    public void a(int options1, int option2, int options3, View v) {
                        countryTv.setText(countryCodeList.get(options1).getName_zh());
                        countryCode = countryCodeList.get(options1).getPhone_code();
                        countryAreaCodeTv.setText("+" + countryCode);
                    }
                }).a(new d() {
            @Override
            public void a(int index1, int index2, int index3) {

            }
        })
                .c(ResourceUtil.getColor(R.color.gray_dark))
                .i(ResourceUtil.getColor(R.color.blue))
                .a(2.0f)
                .a();
        // The picker receives countryCodeList, and the callback above reads the same list by
        // index, so positions line up only while that list is not replaced.
        countryPicker.a(countryCodeList);
        countryPicker.b(0);
    }

    private void resetPassword(String account, String pwd, String verifyCode) {
        // showLoading(true) is undone in onComplete, which handles both the error and success
        // outcomes; onData is left empty.
        showLoading(true);
        new ActionApi(mContext, account, pwd, verifyCode, new LoginCallback() {
            @Override
            public void onData(Entry entry) {

            }

            @Override
            public void onComplete(ErrorMsg error) {
                showLoading(false);
                if (error != null) {
                    // An error with an empty description falls back to the generic failure string.
                    showToast(TextUtils.isEmpty(error.getDesc()) ? mContext.getResources()
                            .getString(R.string.forget_pwd_faild) : error
                            .getDesc());
                } else {
                    showToast(R.string.forget_pwd_success);
                    finish();
                }
            }
        });
    }

    private void requestVerifyCode(final String mobile, String codePic) {
        // While the countdown runs, canGetCode is false and the request is dropped without any
        // message.
        if (canGetCode) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", mobile);
            params.put("country_code", countryCode);
            params.put("code_pic", codePic);
            params.put("uuid", DeviceUtil.getUuid());
            new SendCodeApi(ForgetPwdActivity.this, params,
                    new ResultCallback<SendCodeBean>() {
                        @Override
                        public void onResult(SendCodeBean resultBean, ErrorMsg error) {
                            // A null result shows the error description, if any, and ends here.
                            if (resultBean == null) {
                                if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                                    ToastUtil.showToast(error.getDesc());
                                }
                                return;
                            }
                            // Status 0 is treated as sent and starts the countdown. Any other
                            // status shows the returned message, if it is not empty.
                            if (resultBean.getStatus() == 0) {
                                canGetCode = false;
                                // The timer runs for 60000 ms with a tick every 1000 ms. It is
                                // kept in countDownTimer so onDestroy can cancel it before the
                                // activity's views go away.
                                countDownTimer = new CountDownTimer(60000, 1000) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // Integer division truncates, e.g. 59400 ms left shows
                                        // "59" followed by the retry text.
                                        getVerifyTv.setText(millisUntilFinished / 1000 + "s重新获取");
                                    }

                                    @Override
                                    public void onFinish() {
                                        // Restores the button label and allows a new request.
                                        getVerifyTv.setText(R.string.get_verifycode);
                                        canGetCode = true;
                                    }
                                }.start();
                            } else if (!TextUtils.isEmpty(resultBean.getMsg())) {
                                ToastUtil.showToast(resultBean.getMsg());
                            }
                        }
                    });
        }
    }
}
