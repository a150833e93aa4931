/*
 * Lets a user reset a forgotten password by phone, using a captcha image, a calling code picked
 * from a server list, an SMS code request and a final reset call. onCreate builds the views, then
 * initData prefills the account and fetches country codes, which builds the picker. onClick
 * handles every tap: the code button needs account and captcha text, and the confirm button needs
 * account, SMS code and new password before resetPassword runs. After a successful send,
 * codeSendEnabled and the CountDownTimer block new code requests for 60 seconds, and onDestroy
 * cancels that timer.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.api.ActionApi;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.CountryCodeApi;
import cn.com.alvobex.old.api.SendCodeRequest;
import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.util.StatusBarHelper;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pass.uniform.custom.widget.pickview.pickerview.builder.OptionsPickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.view.OptionsPickerView;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectChangeListener;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectListener;

public class ForgetPwdActivity extends BaseActivity {
    private TextView verifyCodeButton;
    /**
     * False from a successful send until the countdown finishes; requestVerifyCode does nothing
     * while it is false.
     */
    private boolean codeSendEnabled = true;
    private TextView countryNameText;
    private TextView areaCodeText;
    private EditText accountEditText;
    private EditText verifyEditText;
    private EditText pwdEditText;
    private EditText codePicEditText;
    private ImageView codePicImageView;
    private RelativeLayout countryLayout;
    /**
     * Tracks whether the password field currently shows plain text, so the toggle knows which
     * input type to switch to.
     */
    private boolean pwdVisible = false;
    /**
     * Calling code sent as country_code with each SMS request; it starts at 86 and is replaced by
     * the phone code of the picked country.
     */
    private String countryCode = "86";
    /**
     * Replaced as a whole by a non-empty server list; picker indexes refer to this list.
     */
    private List<CountryCodeBean> countryCodes = new ArrayList();
    /**
     * Stays null until the country list loads with at least one item, so tapping the country row
     * does nothing before then.
     */
    private OptionsPickerView countryPicker;
    private CountDownTimer timer;

    /**
     * Shows a cancelable loading state and sends account, new password and SMS code through
     * ActionApi; the outcome is handled only in onError.
     */
    private void resetPassword(String account, String pwd, String verifyCode) {
        showLoadingCancelable(true);
        new ActionApi(context, account, pwd, verifyCode, new FetchEntryListener() {
            @Override
            public void onError(ErrorMsg error) {
                showLoadingCancelable(false);
                // A non-null error means failure and shows its description, or the generic failure
                // text when that is empty. A null error is taken as success, which shows the
                // success toast and closes the screen.
                if (error != null) {
                    showToast(TextUtils.isEmpty(error.getDesc()) ? context.getResources().getString(R.string.forget_pwd_faild) : error.getDesc());
                } else {
                    showToastResource(R.string.forget_pwd_success);
                    finish();
                }
            }

            @Override
            public void onEntryLoaded(Entry entry) {
            }
        });
    }

    private void showCountryPicker() {
        // The picked row options1 indexes the same countryCodes list handed to setPicker, so
        // choosing index 3 shows that entry's Chinese name, stores its phone code and shows it as
        // "+" followed by the code.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                countryNameText.setText(countryCodes.get(options1).getName_zh());
                countryCode = countryCodes.get(options1).getPhone_code();
                areaCodeText.setText("+" + countryCode);
            }
        });
        pickerBuilder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        });
        pickerBuilder.setCancelColor(ResourceUtils.getColor(R.color.gray_dark));
        pickerBuilder.setSubmitColor(ResourceUtils.getColor(R.color.blue));
        pickerBuilder.setLineSpacingMultiplier(2.0f);
        countryPicker = pickerBuilder.build();
        // Binds the list currently in countryCodes and preselects its first entry; this runs only
        // after a non-empty list is stored.
        countryPicker.setPicker(countryCodes);
        countryPicker.setSelectOptions(0);
    }

    /**
     * Looks up the form views and makes this activity the click handler for the captcha image,
     * country row, code button, show-password toggle, back and confirm; onClick tells them apart
     * by id.
     */
    private void initViews() {
        RelativeLayout codePicLayout = findViewById(R.id.layout_code_pic);
        codePicEditText = findViewById(R.id.edit_code_pic);
        codePicImageView = findViewById(R.id.iv_code_pic);
        // The captcha URL is built from the channel value, the same value later sent as uuid with
        // the SMS request; loading without cache makes each load fetch a new image.
        GlideImageLoader.loadWithoutCache(context, codePicImageView, ApiUrls.captchaUrl(StatisticsHelper.getChannel(App.getInstance().app)));
        codePicImageView.setOnClickListener(this);
        countryLayout = findViewById(R.id.forget_country_layout);
        LinearLayout.LayoutParams lpNavBar = (LinearLayout.LayoutParams) countryLayout.getLayoutParams();
        // Pushes the country row down by the status bar height; this runs once from onCreate, and
        // a second call would add the height again.
        lpNavBar.topMargin += StatusBarHelper.getStatusBarHeight();
        countryLayout.setLayoutParams(lpNavBar);
        countryLayout.setOnClickListener(this);
        countryNameText = findViewById(R.id.forget_country_tv);
        areaCodeText = findViewById(R.id.forget_country_area_code);
        accountEditText = findViewById(R.id.forget_account);
        verifyEditText = findViewById(R.id.forget_verify);
        pwdEditText = findViewById(R.id.forget_pwd);
        verifyCodeButton = findViewById(R.id.forget_get_verify);
        verifyCodeButton.setOnClickListener(this);
        findViewById(R.id.forget_pwd_show).setOnClickListener(this);
        findViewById(R.id.forget_back).setOnClickListener(this);
        findViewById(R.id.forget_sure).setOnClickListener(this);
    }

    /**
     * Sends the number, country code, captcha text and channel-based uuid only while
     * codeSendEnabled is true; the flag is cleared when the server answers with status 0, not when
     * the request goes out.
     */
    private void requestVerifyCode(final String number, String codePic) {
        if (codeSendEnabled) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", number);
            params.put("country_code", countryCode);
            params.put("code_pic", codePic);
            params.put("uuid", StatisticsHelper.getChannel(App.getInstance().app));

            new SendCodeRequest(ForgetPwdActivity.this
                    , params, new FetchResultListener<SendCodeBean>() {
                @Override
                public void onResult(SendCodeBean bean, ErrorMsg error) {
                    // A null bean shows the error's message when it has one. Only status 0 starts
                    // the countdown; any other status shows the server message when it has one.
                    if (bean == null) {
                        if (error != null && !TextUtils.isEmpty(error.getDesc())) {
                            ToastUtils.showText(error.getDesc());
                        }
                    } else {
                        if (bean.getStatus() == 0) {
                            codeSendEnabled = false;
                            // Counts 60 000 ms with a tick every 1000 ms. The label shows whole
                            // seconds left by integer division, so 42 700 ms shows 42. onFinish
                            // restores the label and enables sending again.
                            timer = new CountDownTimer(60*1000, 1000L) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    verifyCodeButton.setText(millisUntilFinished/1000+"s重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    verifyCodeButton.setText(R.string.get_verifycode);
                                    codeSendEnabled = true;
                                }
                            };
                            timer.start();
                        } else {
                            if (!TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showText(bean.getMsg());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Prefills the account with the saved login name, if there is one, and puts the cursor at
        // its end.
        String phone = SharedPreferenceUtil.getString(context, SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME,"");
        if (!TextUtils.isEmpty(phone)) {
            accountEditText.setText(phone);
            accountEditText.setSelection(phone.length());
        }

        // 获取国家码列表信息
        new CountryCodeApi(this, new FetchResultListener<List<CountryCodeBean>>() {
            @Override
            public void onResult(List<CountryCodeBean> countryCodeBeans, ErrorMsg error) {
                // Only a non-empty list replaces countryCodes and builds the picker. An empty or
                // null result shows the error description when an error is given, and leaves the
                // picker unbuilt.
                if (countryCodeBeans != null && countryCodeBeans.size() > 0) {
                    countryCodes = countryCodeBeans;
                    showCountryPicker();
                } else if (error != null) {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read on every tap, though only the code and confirm branches use them.
        String account = accountEditText.getText().toString();
        String codePic = codePicEditText.getText().toString();
        int id = v.getId();
        if (id == R.id.forget_back) {
            finish();
        } else if (id == R.id.iv_code_pic) {
            // Tapping the captcha reloads it, which gives the user a fresh image.
            GlideImageLoader.loadWithoutCache(context, codePicImageView, ApiUrls.captchaUrl(StatisticsHelper.getChannel(App.getInstance().app)));
        } else if (id == R.id.forget_country_layout) {
            if (countryPicker != null) {
                countryPicker.show();
            }
        } else if (id == R.id.forget_get_verify) {
            // Account and then captcha must both be non-empty before a code request is made.
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showText(ResourceUtils.getString(R.string.login_hint));
                return;
            }
            if (TextUtils.isEmpty(codePic)) {
                ToastUtils.showText(ResourceUtils.getString(R.string.input_code_pic_hint));
                return;
            }
            requestVerifyCode(account, codePic);
        } else if (id == R.id.forget_pwd_show) {
            // Switches between masked and visible password input from the current state, then
            // records the new state.
            if (pwdVisible) {
                pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            pwdVisible = !pwdVisible;
        } else if (id == R.id.forget_sure) {
            // Counted on every confirm tap before any input check, so taps that fail validation
            // are tracked too.
            StatisticsTracker.trackChangePassword(context);

            String pwd = pwdEditText.getText().toString();
            String verifyCode = verifyEditText.getText().toString();

            if (TextUtils.isEmpty(account)) {
                ToastUtils.showText(ResourceUtils.getString(R.string.login_hint));
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showText(ResourceUtils.getString(R.string.input_verifycode));
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showText(ResourceUtils.getString(R.string.pwd_hint));
                return;
            }
            // After the empty checks pass, the reset runs only when CommonUtil accepts both the
            // code and the password.
            if (CommonUtil.isValidCode(verifyCode)
                    && CommonUtil.isValidPassword(pwd)) {
                resetPassword(account, pwd, verifyCode);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is assigned before any other call, so the views, loaders and API calls made
        // below have it.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_new);

        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to the button after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
