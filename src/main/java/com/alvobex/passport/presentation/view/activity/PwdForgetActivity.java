/*
 * Runs a password-recovery screen with two modes: phone (number plus verification code) and email.
 * initViews builds an AccountPresenter, binds the views, switches to phone mode and calls
 * presenter.fetchUserInfo. When the presenter calls onCountryLoaded, the country list fills the
 * picker and the default entry sets the dialing code and phoneLength, which the text watchers use
 * to decide which buttons are clickable. Next sends phone mode to presenter.loginWithPassword and
 * email mode to presenter.checkAccount. The presenter answers through onMessage, onTokenLoaded or
 * onTokenVerified; the token callbacks save the returned "k" under "user_info" and route onward.
 * Picking a customer-service number asks the phone-permission handler, whose grant places the
 * call.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.ShortTokenView;
import com.alvobex.passport.f.request.AccountPresenter;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.dialog.CallPhoneDialog;
import com.alvobex.passport.widget.popwindow.CountryPopWindow;

import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.util.InputValidator;
import pass.uniform.custom.util.ThemePreferences;
import pass.uniform.custom.permission.BasePermissionHandler;
import pass.uniform.custom.permission.PermissionNextListener;
import pass.uniform.custom.permission.PhonePermissionHandler;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.button.CommonButton;

/*忘记密码*/
@Route(path = "/login/pwd/forget")
public class PwdForgetActivity extends BaseAppCompatActivity implements ShortTokenView, PermissionNextListener,View.OnClickListener {

    /**
     * Stays null until onCountryLoaded receives a non-empty list, so the country picker cannot
     * open before then.
     */
    private List<CountryBean.ListBean> countries;

    private CountryPopWindow countryPopWindow;

    private int themeColor;
    private AccountPresenter presenter;

    private AppCompatImageView deletePhoneIcon, deleteIdentifyIcon;

    private AppCompatTextView phoneTypeText, phoneTypeTab, emailTypeTab,customerServiceText;
    private AppCompatEditText phoneInput, identifyInput;

    private CustomHeaderView headerView;

    private CallPhoneDialog callPhoneDialog;

    private GetIdentifyTextView identifyButton;

    private CommonButton nextButton;

    /**
     * Set from the trimmed input on each submit; onTokenLoaded forwards this last submitted value
     * as "user_num".
     */
    private String phoneNumber;

    private boolean loading = false;

    private List<String> serviceNumbers;

    private View lineThree;
    /**
     * In phone mode this is both the minimum length that enables the code button and the maximum
     * length filter on the input; applyCountry replaces it with the country's phone_len.
     */
    private int phoneLength = 11;

    private LinearLayout customerServiceLayout;

    /**
     * Defaults used until applyCountry runs; countryName is compared on each picker choice to
     * decide whether to clear the inputs.
     */
    private String countryCode = "86";
    private String countryName = "中国";

    private String telephone;

    private int accountType = 0;// 0=邮箱方式 ；1=手机号方式

    @Override
    protected Object getLayout() {
        return R.layout.activity_pwd_forget;
    }

    @Override
    protected void initViews(Intent intent) {
        presenter = new AccountPresenter(this, ServiceFactory.commonComponent(), ServiceFactory.countryListUseCase(), ServiceFactory.securityService(), ServiceFactory.shortTokenUseCase());

        nextButton = findViewById(R.id.tv_next);
        deletePhoneIcon = findViewById(R.id.iv_delete);
        headerView = findViewById(R.id.rl_header);
        phoneTypeText = findViewById(R.id.tv_num_type);
        phoneTypeTab = findViewById(R.id.tv_num_count);
        emailTypeTab = findViewById(R.id.tv_num_email);
        identifyInput = findViewById(R.id.et_identify);
        phoneInput = findViewById(R.id.et_num_input);
        lineThree = findViewById(R.id.v_line_three);
        customerServiceText = findViewById(R.id.tv_customer_service);
        identifyButton = findViewById(R.id.tv_identify_get);
        deleteIdentifyIcon = findViewById(R.id.iv_delete_verify);
        customerServiceLayout = findViewById(R.id.ll_customer_service);
        headerView.centerTitle.setText(getString(R.string.forget_pwd));
        themeColor = ThemePreferences.getInstance().getThemeColor();

        // accountType is still 0 at this point, so this installs the 100-character cap;
        // switchAccountType(1) below replaces it with the phone cap.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(accountType == 1 ? phoneLength : 100)});

        nextButton.setText("下一步");
        customerServiceText.setTextColor(themeColor);

        identifyButton.setInputNumEditText(phoneInput);
        identifyButton.setCountryCode(countryCode);
        identifyButton.setThemeColor(themeColor);

        serviceNumbers = LoginHelper.getPhoneNumbers();
        // The row is hidden when no service numbers exist; callService still rechecks the list
        // before opening the dialog.
        customerServiceLayout.setVisibility(serviceNumbers != null && serviceNumbers.size() > 0 ? View.VISIBLE : View.GONE);

        //检查权限管理
        getPresenter().setNextHandler(this);

        callPhoneDialog = new CallPhoneDialog(this);

        countryPopWindow = new CountryPopWindow(this);
        switchAccountType(1);//默认手机号方式

        presenter.fetchUserInfo();//获取国家列表

    }

    @Override
    protected void initListener() {
        nextButton.setOnClickListener(this);
        deletePhoneIcon.setOnClickListener(this);
        phoneTypeText.setOnClickListener(this);
        phoneTypeTab.setOnClickListener(this);
        emailTypeTab.setOnClickListener(this);
        customerServiceText.setOnClickListener(this);
        deleteIdentifyIcon.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);

        // Both buttons start disabled; only the text watchers below turn them back on.
        setNextEnabled(false);
        setIdentifyEnabled(false);

        countryPopWindow.setOnItemClickListener(new CountryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(CountryBean.ListBean listBean) {
                //不是同个国家则要清除电话和验证码
                if (!countryName.equals(listBean.getName_zh())) {
                    // Clearing the fields fires both watchers, which disable the buttons again
                    // until a number of the new country's length is typed.
                    identifyInput.setText("");
                    phoneInput.setText("");
                }
                applyCountry(listBean);
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                deletePhoneIcon.setVisibility(inputText.length() == 0 ? View.INVISIBLE : View.VISIBLE);

                // Phone mode: the code button needs at least phoneLength characters and no loading
                // flag, and Next also needs a non-empty code; e.g. with phoneLength 11, eleven
                // digits and an empty code enable only the code button.
                if (accountType == 1) {
                    String verify = identifyInput.getText().toString().trim();
                    if (InputValidator.hasMinLength(inputText, phoneLength) && !loading) {
                        setIdentifyEnabled(true);
                        setNextEnabled(InputValidator.isNonEmpty(verify));
                    } else {
                        setIdentifyEnabled(false);
                        setNextEnabled(false);
                    }
                } else {
                    // Email mode only requires some text here; the email format is checked later
                    // in submit.
                    if (phoneInput.getText().toString().length() > 0) {
                        setNextEnabled(true);
                    } else {
                        setNextEnabled(false);
                    }
                }
            }
        });

        identifyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                deleteIdentifyIcon.setVisibility(inputText.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                String phone = phoneInput.getText().toString();

                // Next needs both a non-empty code and a number of at least phoneLength
                // characters, so editing the code alone cannot enable it for a short number.
                if (InputValidator.isNonEmpty(inputText) && InputValidator.hasMinLength(phone, phoneLength)) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }
        });

        callPhoneDialog.setOnItemClickListener(new CallPhoneDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String phoneNumber) {
                // The chosen number is kept for agreeHandlerNext, which runs only if the
                // permission request is granted.
                telephone = phoneNumber;
                getPresenter().requestPermissions();
            }
        });
    }

    @Override
    public void onClick(View view) {

        if (view == headerView.leftIcon) {
            finish();
        } else if (view == deletePhoneIcon) {
            phoneInput.setText("");
        } else if (view == deleteIdentifyIcon) {
            identifyInput.setText("");
        } else if (view == customerServiceText) {
            callService();
        } else if (view == phoneTypeText) {
            if (countries != null && countries.size() > 0) {
                countryPopWindow.showAsDropDown(phoneTypeText);
            }

        } else if (view == phoneTypeTab) {
            switchAccountType(1);
        } else if (view == emailTypeTab) {
            switchAccountType(0);
        } else if (view == nextButton) {
            submit();
        }
    }

    private void submit() {
        // Rapid repeat taps are dropped by ClickThrottle so only one request is sent.
        if (!ClickThrottle.isFastClick()) {
            String verify = identifyInput.getText().toString().trim();
            phoneNumber = phoneInput.getText().toString().trim();
            if (accountType == 1) {//手机号方式
                showLoading();
                // No length check happens here; phone mode relies on the watchers having left Next
                // clickable only for valid-length input.
                presenter.loginWithPassword(phoneNumber, verify, countryCode);
            } else {
                // An address failing isValidEmail is ignored without a message or loading
                // indicator.
                if (InputValidator.isValidEmail(phoneNumber)) {
                    showLoading();
                    presenter.checkAccount(phoneNumber);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter before the view is gone keeps late results from reaching this
        // activity.
        presenter.detach();
        identifyButton.release();
        // Any dialog or popup still showing is dismissed so it does not outlive the activity's
        // window.
        if (callPhoneDialog != null && callPhoneDialog.isShowing()) {
            callPhoneDialog.dismiss();
        }

        if (countryPopWindow != null && countryPopWindow.isShowing()) {
            countryPopWindow.dismiss();
        }
    }

    @Override
    public BasePermissionHandler createPresenter() {
        // This handler is what getPresenter returns; initViews registers this activity as its
        // next-handler, so grant and refusal arrive in agreeHandlerNext and refuseHandlerNext.
        return new PhonePermissionHandler(this);
    }

    private void callService() {

        // Guards against an empty or missing list, showing a toast instead of an empty dialog.
        if (serviceNumbers == null || serviceNumbers.size() <= 0) {
            //前方拥挤，请稍后再试
            ToastUtils.showText("前方拥挤，请稍后再试哦");
            return;
        }

        callPhoneDialog.setData(serviceNumbers);
        callPhoneDialog.show();
    }

    /**
     * 1手机方式
     * 0 邮箱方式
     */
    private void switchAccountType(int type) {
        // Both inputs are cleared on every switch, which fires the watchers and resets button
        // states; the code field, code button, divider and country prefix are shown only in phone
        // mode.
        accountType = type;
        identifyInput.setText("");
        phoneInput.setText("");
        identifyInput.clearFocus();
        phoneInput.clearFocus();

        phoneTypeTab.setSelected(type == 1);
        emailTypeTab.setSelected(type != 1);

        lineThree.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        phoneTypeText.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        identifyInput.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        identifyButton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The active tab is drawn at 18sp and the inactive one at 16sp.
        phoneTypeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == 1 ? 18 : 16);
        emailTypeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == 1 ? 16 : 18);
        phoneInput.setInputType(type == 1 ? InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_TEXT);
        // Phone mode caps input at phoneLength and email mode at 100, matching the filter
        // applyCountry installs.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(type == 1 ? phoneLength : 100)});
        SpannableString string = new SpannableString(type == 1 ? "请输入手机号码" : "请输入邮箱号码");
        phoneInput.setHint(string);

        // The same button reads "下一步" in phone mode and "发送验证码" in email mode, matching the
        // presenter call submit makes.
        nextButton.setText(type == 1 ? "下一步" : "发送验证码");
    }

    /**
     * 处理下一步按钮的状态
     *
     * @param isEnabled
     */
    private void setNextEnabled(boolean isEnabled) {
        // Being unclickable is what actually blocks the click; LoginHelper only changes the
        // colours.
        nextButton.setClickable(isEnabled);
        LoginHelper.updateButtonColors(nextButton, isEnabled);
    }

    /**
     * 处理获取验证码的状态
     *
     * @param isEnabled
     */
    private void setIdentifyEnabled(boolean isEnabled) {
        identifyButton.setClickable(isEnabled);
        // Disabled state is shown by the fixed grey colour resource instead of the theme colour.
        identifyButton.setTextColor(isEnabled ? themeColor : getResources().getColor(R.color.color_CCCCCC));
    }

    private void applyCountry(CountryBean.ListBean country) {
        // Existing input is left as it is; only the prefix, the code passed to the code button and
        // the length cap change.
        countryCode = country.getPhone_code();
        phoneLength = country.getPhone_len();
        countryName = country.getName_zh();

        phoneTypeText.setText("+" + countryCode);

        identifyButton.setCountryCode(countryCode);
        // The phone length cap applies only in phone mode; email mode keeps its 100 limit.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(accountType == 1 ? phoneLength : 100)});

    }

    @Override
    public void onCountryLoaded(CountryBean bean) {

        // A null bean, null list or empty list leaves the picker and the defaults unchanged.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            countries = bean.getList();

            countryPopWindow.setData(countries);

            // The loop does not stop at a match, so if several entries have is_default 1 the last
            // one applied wins.
            for (CountryBean.ListBean listBean : countries) {
                if (listBean.getIs_default() == 1) {
                    applyCountry(listBean);
                }
            }
        }
    }

    @Override
    public void agreeHandlerNext() {
        Intent intent = new Intent();
        // ACTION_CALL dials the tel: URI directly instead of opening the dialer, which is why the
        // phone permission is requested first.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + telephone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void refuseHandlerNext() {

    }

    @Override
    public void onMessage(String msg) {
        // Any message from the presenter ends the loading state before the toast is shown.
        dismissLoading();
        ToastUtils.showText(msg);
    }

    @Override
    public void onTokenLoaded(ShortTimeTokenBean msg) {
        ToastUtils.showText("验证码发送成功");
        dismissLoading();
        SPUtils.getInstance("user_info").putStringRes("k", msg.getK());
        // Routes to the email-code screen with type_set_pwd 1 and the account captured at submit.
        ARouter.getInstance().build("/login/send/email").withInt("type_set_pwd", 1).withString("user_num", phoneNumber).navigation(this);
    }

    @Override
    public void onTokenVerified(ShortTimeTokenBean msg) {
        dismissLoading();
        SPUtils.getInstance("user_info").putStringRes("k", msg.getK());
        // Routes straight to the new-password screen with type_new_pwd_or_old_pwd 1.
        ARouter.getInstance().build("/login/set/new/pwd").withInt("type_new_pwd_or_old_pwd", 1).navigation(this);
    }
}
