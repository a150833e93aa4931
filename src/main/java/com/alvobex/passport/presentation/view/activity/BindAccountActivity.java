/*
 * Screen that collects a phone number and a verification code. It either submits them as the
 * account's new phone or, when the wx_bind_account extra is true, registers with them plus the
 * wx_name and wx_openId values stored in passport_sp_common_config. initViews reads the extra,
 * builds UserPresenter and calls fetchUserInfo. initListener then wires clicks, the country popup,
 * and two text watchers that enable the get-code and submit controls only for acceptable input.
 * Results arrive through the BindAccountView callbacks, most of which dismiss the loading
 * indicator.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.SettingUpdateTelBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.BindAccountView;
import com.alvobex.passport.f.request.UserPresenter;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.popwindow.CountryPopWindow;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.activity2.ActivityStack;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.util.InputValidator;
import pass.uniform.custom.util.ThemePreferences;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.button.CommonButton;

@Route(path = "/login/bind/count")
public class BindAccountActivity extends BaseAppCompatActivity implements BindAccountView,
        View.OnClickListener {
    /**
     * Must match the key that the injector class reads, or the extra will not reach bindWechat.
     */
    private static final String EXTRA_KEYWORD = "wx_bind_account";

    @Autowired(name = EXTRA_KEYWORD)
    boolean bindWechat = false;

    private CustomHeaderView headerView;
    private AppCompatTextView countryCodeView;
    private AppCompatEditText codeInput;
    private AppCompatImageView clearCodeView;
    private CommonButton submitButton;
    private AppCompatEditText phoneInput;
    private AppCompatImageView clearPhoneView;
    private GetIdentifyTextView getCodeView;

    /**
     * Colour of the enabled get-code text, read once in initViews.
     */
    private int themeColor;
    private CountryPopWindow countryPopWindow;

    /**
     * Null until onCountryLoaded receives a non-empty list, and the country selector opens only
     * after that.
     */
    private List<CountryBean.ListBean> countryList;
    private UserPresenter presenter;

    /**
     * While true, the phone watcher keeps the get-code control disabled.
     */
    private boolean sending = false;
    /**
     * Defaults used until applyCountry runs: an 11-character input limit and code 86, so the label
     * reads +86.
     */
    private int phoneLength = 11;
    private String countryCode = "86";
    private String countryName = "中国";

    private void submitNewPhone() {
        // Rapid repeat clicks are dropped by ClickThrottle. The trimmed new phone, the code and
        // the current countryCode then go to presenter.changePassword.
        if (!ClickThrottle.isFastClick()) {
           showLoading();
            String verifyCode = codeInput.getText().toString().trim();
            String newPhone = phoneInput.getText().toString().trim();
            presenter.changePassword(newPhone, verifyCode, countryCode);
        }
    }

    /**
     * Registration path: reads the nickname and openId from passport_sp_common_config, each
     * defaulting to an empty string when absent. It sends them to presenter.register together with
     * the country code, the trimmed phone and the code.
     */
    private void submitWechatBind() {
        if (!ClickThrottle.isFastClick()) {
            showLoading();
            String nick = SPUtils.getInstance("passport_sp_common_config").getString("wx_name", "");
            String openId = SPUtils.getInstance("passport_sp_common_config").getString("wx_openId", "");
            String phone = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            presenter.register(nick, openId, countryCode, phone, code);
        }
    }

    private void setSubmitEnabled(boolean flag) {
        // Clickability and colour change together, so a greyed-out button also ignores taps.
        submitButton.setClickable(flag);
        LoginHelper.updateButtonColors(submitButton, flag);
    }

    private void setGetCodeEnabled(boolean flag) {
        getCodeView.setClickable(flag);
        // Enabled text uses themeColor; disabled text uses the color_CCCCCC resource.
        int color = flag ? themeColor : getResources().getColor(com.alvobex.passport.R.color.color_CCCCCC);
        getCodeView.setTextColor(color);
    }

    /**
     * Copies the code, length and name from the chosen entry, updates the +code label and the
     * get-code widget, and replaces the input filter. For example, an entry with phone_len 8 stops
     * further typing at 8 characters.
     */
    private void applyCountry(CountryBean.ListBean listBean) {
        countryCode = listBean.getPhone_code();
        phoneLength = listBean.getPhone_len();
        countryName = listBean.getName_zh();

        countryCodeView.setText("+" + countryCode);
        getCodeView.setCountryCode(countryCode);

        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});

    }

    @Override
    public void onError(Exception e) {
        // Hides the loading indicator, then shows the exception's message as a toast.
        dismissLoading();
        ToastUtils.showText(e.getMessage());
    }

    @Override
    public void onCountryLoaded(CountryBean data) {
        // When data, its list or the list's entries are missing, the previous list and country
        // stay as they were.
        if ((data != null) && (data.getList() != null) && (data.getList().size() > 0)) {
            countryList = data.getList();
            countryPopWindow.setData(countryList);

            // Applies every default entry in order, so if several have is_default 1 the last one
            // wins; if none does, the 86 defaults remain.
            for (CountryBean.ListBean listBean : countryList) {
                if (listBean.getIs_default() == 1) {
                    applyCountry(listBean);
                }
            }

        }
    }

    @Override
    public void onMessage(String message) {
        dismissLoading();
        ToastUtils.showText(message);
    }

    @Override
    public void onBindSuccess(UserDetailBean data) {
        dismissLoading();

        // A null result only clears the loading state; otherwise the trimmed phone typed here is
        // passed to LoginHelper along with the user data.
        if (data != null) {
            LoginHelper.handleLoginResult(this, data, phoneInput.getText().toString().trim());
        }
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initListener() {
        // Uses views and countryPopWindow created in initViews, so it works only after initViews
        // has run.
        countryCodeView.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearCodeView.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);

        // Both controls start disabled until the text watchers see acceptable input.
        setSubmitEnabled(false);
        setGetCodeEnabled(false);

        countryPopWindow.setOnItemClickListener(new CountryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(CountryBean.ListBean item) {
                // Both inputs are cleared only when the country name changes, so reselecting the
                // current country keeps what was typed.
                if (!countryName.equals(item.getName_zh())) {
                    codeInput.setText("");
                    phoneInput.setText("");
                }
                applyCountry(item);
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                String verifyCode = codeInput.getText().toString().trim();
                // INVISIBLE hides the clear icon for empty text while keeping its space in the
                // layout.
                clearPhoneView.setVisibility(phone.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                boolean condition = InputValidator.hasMinLength(phone, phoneLength);

                // Get-code is enabled only when hasMinLength accepts the phone against phoneLength
                // and nothing is being sent; submit additionally needs a non-empty code.
                if (condition && !sending) {
                    setGetCodeEnabled(true);
                    boolean enable = InputValidator.isNonEmpty(verifyCode);
                    setSubmitEnabled(enable);
                } else {
                    // Otherwise both controls are disabled, so deleting a digit also turns off
                    // submit.
                    setGetCodeEnabled(false);
                    setSubmitEnabled(false);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                clearCodeView.setVisibility(code.length() == 0 ? View.INVISIBLE : View.VISIBLE);

                String phone = phoneInput.getText().toString();
                // Submit needs a non-empty code and a phone that passes the same length check.
                // Unlike the phone watcher, this one neither consults sending nor touches the
                // get-code control.
                boolean enable = InputValidator.isNonEmpty(code)
                        && InputValidator.hasMinLength(phone, phoneLength);

                setSubmitEnabled(enable);
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        // Must run first so that bindWechat holds the intent extra before the title is chosen
        // below.
        ARouter.getInstance().inject(this);

        // The presenter receives the shared executor and fresh use cases from ServiceFactory, with
        // this activity as its view.
        presenter = new UserPresenter(this, ServiceFactory.commonComponent(),
                ServiceFactory.countryListUseCase(), ServiceFactory.profileService(), ServiceFactory.updateTelUseCase(), ServiceFactory.deviceService());

        headerView = findViewById(R.id.rl_header);
        countryCodeView = findViewById(R.id.tv_num_type);
        codeInput = findViewById(R.id.et_identify);
        phoneInput = findViewById(R.id.et_num_input);
        clearPhoneView = findViewById(R.id.iv_delete_num);
        submitButton = findViewById(R.id.tv_login_common);
        getCodeView = findViewById(R.id.tv_identify_get);
        clearCodeView = findViewById(R.id.iv_delete_verify);

        // The title depends on bindWechat, which is why injection comes first.
        headerView.centerTitle.setText(getString(bindWechat? R.string.bind_wx_num : R.string.bind_new_num));
        themeColor = ThemePreferences.getInstance().getThemeColor();

        // Applies the 11-character default until a country list replaces it.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});

        countryPopWindow = new CountryPopWindow(this);

        // Links the get-code widget to the phone input, the current code and the theme colour.
        getCodeView.setInputNumEditText(phoneInput);
        getCodeView.setCountryCode(countryCode);
        getCodeView.setThemeColor(themeColor);

        setSubmitEnabled(false);
        setGetCodeEnabled(false);
        submitButton.setText("完成");
        presenter.fetchUserInfo();
    }

    @Override
    public void onUpdateTelSuccess(SettingUpdateTelBean data) {
        // Shows the result's msgX text, then calls presenter.fetchSettings.
        ToastUtils.showText(data.getMsgX());
        presenter.fetchSettings();
    }

    @Override
    public void onClick(View v) {
        // 返回
        if (v == headerView.leftIcon) {
            finish();
        }
        // 清除编辑手机号信息
        else if (v == clearPhoneView) {
            phoneInput.setText("");
        }

        // 清除验证码编辑信息
        else if (v == clearCodeView) {
            codeInput.setText("");
        }

        // 提交按钮
        else if (v == submitButton) {
            // bindWechat decides whether the same button registers or changes the phone.
            if (bindWechat) submitWechatBind();
            else
            submitNewPhone();
        }
        // 国家区域切换
        else if (v == countryCodeView) {
            // Opens the selector only after a non-empty country list has arrived.
            if (countryList != null && countryList.size() > 0) {
                countryPopWindow.showAsDropDown(countryCodeView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and releases the get-code widget before the base class runs its
        // own teardown.
        presenter.detach();
        getCodeView.release();
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(UserDetailBean bean) {
        dismissLoading();
        // Stores the user in both forms and dispatches event 1118483 with an empty payload. It
        // then closes every activity held by ActivityStack.
        LoginHelper.saveUserInfo(bean);
        LoginHelper.saveUserInfoJson(bean);
        EventDispatcher.getInstance().dispatch(new Event(1118483, ""));

        ActivityStack.getInstance().finishAll();
    }
}
