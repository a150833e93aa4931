/*
 * Screen routed at "/register/for/bind/account" where the user enters a phone number and a
 * verification code to bind to the account named by the injected userNum. initViews injects the
 * route extra, builds the presenter, finds the views, creates the dialogs and the country popup,
 * asks the presenter for user info and reconfigures the shared login layout for binding.
 * initListener attaches listeners to those dialogs and views, so it must run after initViews. Text
 * watchers keep the get-code and next controls enabled only while the inputs pass their checks
 * against phoneLength, which applyCountry can change. Presenter callbacks load the country list,
 * show the bind dialog whose button passes userDetail and userNum to LoginHelper, and report
 * messages; the call-service path stores a chosen number, requests permission and dials it in
 * agreeHandlerNext.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportManager;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.CountryUserView;
import com.alvobex.passport.f.request.BindAccountPresenter;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.dialog.CallPhoneDialog;
import com.alvobex.passport.widget.popwindow.CountryPopWindow;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.util.InputValidator;
import pass.uniform.custom.util.KeyboardUtils;
import pass.uniform.custom.util.ThemePreferences;
import pass.uniform.custom.permission.BasePermissionHandler;
import pass.uniform.custom.permission.PermissionNextListener;
import pass.uniform.custom.permission.PhonePermissionHandler;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.button.CommonButton;
import pass.uniform.custom.widget.dialog.OneButtonDialog;

@Route(path = "/register/for/bind/account")
public class BindAccountForRegisterActivity extends BaseAppCompatActivity implements CountryUserView, PermissionNextListener, View.OnClickListener {

    private AppCompatImageView eyeIcon;
    private AppCompatTextView tipText;
    private AppCompatImageView arrowIcon;
    private AppCompatTextView agreeText;
    private CustomHeaderView headerView;
    private AppCompatTextView numTypeText;
    private AppCompatEditText identifyInput;
    private AppCompatEditText numInput;
    private AppCompatImageView deleteNumIcon;
    private AppCompatTextView agreementText;
    private AppCompatTextView loginTypeText;
    private AppCompatTextView pwdForgetText;
    private AppCompatTextView loginTitleText;
    private GetIdentifyTextView identifyGetView;
    private CommonButton submitButton;
    /**
     * Read from ThemePreferences in initViews; used for the agreement text and for the enabled
     * get-code colour.
     */
    private int themeColor;

    private CallPhoneDialog callPhoneDialog;
    private OneButtonDialog oneButtonDialog;

    /**
     * Null until onUserLoaded; the bind dialog is shown only after this is set, so its click
     * handler sees a loaded value.
     */
    private UserDetailBean userDetail;

    /**
     * 国家列表弹窗
     */
    private CountryPopWindow countryPopWindow;
    /**
     * Replaced by applyCountry; passed to the get-code view and to bindAccount.
     */
    private String countryCode = "86";

    /**
     * Null until onCountryLoaded receives a non-empty list; the country popup opens only once this
     * is set.
     */
    private List<CountryBean.ListBean> countryList;
    /**
     * Set when a number is picked in the call dialog and read by agreeHandlerNext after permission
     * is granted.
     */
    private String servicePhone;
    /**
     * Compared with a picked country's name_zh to decide whether the typed inputs must be cleared.
     */
    private String countryName = "中国";
    /**是否锁定*/
    private boolean isLocked =false;
    /**手机号限制长度，默认11*/
    private int phoneLength = 11;
    /**
     * Filled by the ARouter injector in initViews; sent with bindAccount and with the dialog's
     * login result.
     */
    @Autowired(name = "user_num")
    String userNum;

    private BindAccountPresenter presenter;

    @Override
    protected Object getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initListener() {
        numTypeText.setOnClickListener(this);
        deleteNumIcon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        loginTypeText.setOnClickListener(this);
        pwdForgetText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);
        headerView.rightTitle.setOnClickListener(this);
        // Both controls start disabled because the inputs start empty; the text watchers re-enable
        // them.
        setNextEnabled(false);
        setGetCodeEnabled(false);
        countryPopWindow.setOnItemClickListener(new CountryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(CountryBean.ListBean bean) {
                // Inputs are cleared only when a different country is picked, so re-picking the
                // current one keeps what was typed.
                if (!countryName.equals(bean.getName_zh())) {
                    identifyInput.setText("");
                    numInput.setText("");
                }
                applyCountry(bean);
            }
        });
        oneButtonDialog.setOnItemClickListener(new OneButtonDialog.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Runs only after onUserLoaded has stored userDetail and shown this dialog.
                LoginHelper.handleLoginResult(BindAccountForRegisterActivity.this, userDetail,userNum);
            }
        });

        /*注册登录输入框*/
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String numStr = s.toString();
                // The clear icon is visible only while the number field has text.
                deleteNumIcon.setVisibility(numStr.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                String verifyStr = identifyInput.getText().toString().trim();
                // Get-code needs the number to pass the phoneLength check and the screen to be
                // unlocked; next also needs a non-empty trimmed code. If either check fails, both
                // controls are disabled.
                if (InputValidator.hasMinLength(numStr, phoneLength) && !isLocked) {
                    setGetCodeEnabled(true);
                    setNextEnabled(InputValidator.isNonEmpty(verifyStr));
                } else {
                    setGetCodeEnabled(false);
                    setNextEnabled(false);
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
            public void afterTextChanged(Editable s) {
                String verifyStr = s.toString();
                String numStr = numInput.getText().toString();
                // Only the next button is updated here; the get-code state follows the number
                // watcher.
                if (InputValidator.isNonEmpty(verifyStr) && InputValidator.hasMinLength(numStr, phoneLength)) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }

        });
        callPhoneDialog.setOnItemClickListener(new CallPhoneDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String phone) {
                // Stored before the permission request because agreeHandlerNext, reached through
                // this activity as next handler, dials this number.
                servicePhone = phone;
                getPresenter().requestPermissions();
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        // Must run first so userNum is set before the presenter or any click uses it.
        ARouter.getInstance().inject(this);
        presenter = new BindAccountPresenter(this, ServiceFactory.commonComponent(), ServiceFactory.countryListUseCase(), ServiceFactory.loginByPasswordUseCase());
        eyeIcon = findViewById(R.id.iv_eye);
        tipText = findViewById(R.id.tv_tip);
        arrowIcon = findViewById(R.id.iv_arrow);
        agreeText = findViewById(R.id.tv_agree);
        headerView = findViewById(R.id.rl_header);
        numTypeText = findViewById(R.id.tv_num_type);
        identifyInput = findViewById(R.id.et_identify);
        numInput = findViewById(R.id.et_num_input);
        deleteNumIcon = findViewById(R.id.iv_delete_num);
        agreementText = findViewById(R.id.tv_agreement);
        loginTypeText = findViewById(R.id.tv_login_type);
        pwdForgetText = findViewById(R.id.tv_pwd_forget);
        loginTitleText = findViewById(R.id.tv_login_title);
        identifyGetView = findViewById(R.id.tv_identify_get);
        submitButton = findViewById(R.id.tv_login_common);

        themeColor = ThemePreferences.getInstance().getThemeColor();
        // 设置头部显示关闭按钮
        headerView.leftIcon.setVisibility(PassportManager.getInstance().isForceLogin() ? View.VISIBLE : View.INVISIBLE);
        agreementText.setTextColor(themeColor);
        // The get-code view gets the number field and the default code "86"; applyCountry sends it
        // later codes.
        identifyGetView.setInputNumEditText(numInput);
        identifyGetView.setCountryCode(countryCode);
        identifyGetView.setThemeColor(themeColor);

        // Registers this activity so the permission outcome arrives at agreeHandlerNext or
        // refuseHandlerNext.
        getPresenter().setNextHandler(this);
        // Dialogs and the popup are created here and wired in initListener, so that method depends
        // on this one.
        callPhoneDialog = new CallPhoneDialog(this);
        oneButtonDialog = new OneButtonDialog(this);
        countryPopWindow = new CountryPopWindow(this);
        // The result arrives in onUserLoaded, which shows the bind dialog.
        presenter.fetchUserInfo();
        // Reuses the login layout: hides the password controls, sets bind texts, input types and
        // the number length cap.
        resetInputViews();
    }

    /**
     * 联系服务
     */
    private void onCallServiceClick() {
        // ClickThrottle drops rapid repeat taps so the dialog is not opened twice.
        if (!ClickThrottle.isFastClick()) {
            showCallPhoneDialog();
        }
    }

    /**
     * 点击下一步
     */
    private void submitBind() {
        if (!ClickThrottle.isFastClick()) {
            String identify = identifyInput.getText().toString().trim();
            String num = numInput.getText().toString().trim();
            // Both inputs are trimmed before sending together with the injected userNum and
            // current country code.
            presenter.bindAccount(userNum,countryCode,num,identify);
        }
    }

    /**
     * 显示客服电话弹窗
     */
    private void showCallPhoneDialog() {
        List<String> phoneNumbers = LoginHelper.getPhoneNumbers();
        // A null or empty list shows a busy toast instead of the dialog.
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            callPhoneDialog.setData(phoneNumbers);
            callPhoneDialog.show();
        } else {
            ToastUtils.showText("前方拥挤，请稍后再试哦");
        }
    }

    /**
     * 重置数据/输入框
     */
    private void resetInputViews() {
        identifyInput.setText("");
        numInput.setText("");
        identifyInput.clearFocus();
        numInput.clearFocus();
        KeyboardUtils.hideKeyboard(this);
        deleteNumIcon.setVisibility(View.INVISIBLE);
        SpannableString numHint = new SpannableString(getString(R.string.input_num));
        numInput.setHint(numHint);
        SpannableString identifyHint = new SpannableString(getString(R.string.input_verify));
        identifyInput.setHint(identifyHint);
        eyeIcon.setVisibility(View.INVISIBLE);
        loginTypeText.setVisibility(View.INVISIBLE);
        numTypeText.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(View.VISIBLE);
        pwdForgetText.setVisibility(View.INVISIBLE);
        identifyGetView.setVisibility(View.VISIBLE);
        submitButton.setText(getString(R.string.next));
        agreeText.setText(getString(R.string.verify_tips));
        tipText.setText(getString(R.string.provide_service));
        agreementText.setText(getString(R.string.contact_service));
        loginTitleText.setText(getString(R.string.provide_num));
        // The visible-password variation keeps the number in plain text, while the code field
        // below is masked.
        numInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        identifyInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Caps typing at phoneLength, 11 by default; applyCountry installs a new cap.
        numInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});
    }

    /**
     * 设置下一步点击状态
     */
    private void setNextEnabled(boolean enable) {
        // Disabling clickability blocks submitBind; LoginHelper recolours the button to match.
        submitButton.setClickable(enable);
        LoginHelper.updateButtonColors(submitButton, enable);
    }

    /**
     * 设置获取验证状态
     */
    private void setGetCodeEnabled(boolean enable) {
        identifyGetView.setClickable(enable);
        // Disabled state shows grey CCCCCC, enabled state the theme colour.
        identifyGetView.setTextColor(enable ? themeColor : getResources().getColor(R.color.color_CCCCCC));
    }

    @Override
    public void onClick(View v) {
        // Both header controls dispatch event 1118486 with an empty payload before closing the
        // screen.
        if (v == headerView.leftIcon || v == headerView.rightTitle) {
            EventDispatcher.getInstance().dispatch(new Event(1118486, ""));
            finish();
        } else if (v == agreementText) {
            onCallServiceClick();
        } else if (v == deleteNumIcon) {
            numInput.setText("");
        } else if (v == eyeIcon) {
            LoginHelper.togglePasswordVisibility(eyeIcon, identifyInput);
        } else if (v == submitButton) {
            submitBind();
        } else if (v == numTypeText) {
            // Does nothing until a non-empty country list has loaded.
            if (countryList != null && countryList.size() > 0) {
                countryPopWindow.showAsDropDown(numTypeText);
            }
        }
    }

    /**
     * 应用选中国家的区号与手机号长度
     */
    private void applyCountry(CountryBean.ListBean bean) {
        // For a country with code "1" and length 10, the label becomes "+1" and input is capped at
        // 10. Button states are not recomputed here; they update on the next text change.
        countryCode = bean.getPhone_code();
        phoneLength = bean.getPhone_len();
        countryName = bean.getName_zh();
        numTypeText.setText("+" + countryCode);
        identifyGetView.setCountryCode(countryCode);
        numInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneLength)});
    }

    @Override
    public void onCountryLoaded(CountryBean countryBean) {
        // A null or empty response leaves the current list and country unchanged.
        if (countryBean != null && countryBean.getList() != null && countryBean.getList().size() > 0) {
            countryList = countryBean.getList();
            countryPopWindow.setData(countryList);
            // Every entry with is_default 1 is applied in order, so the last such entry wins.
            for (CountryBean.ListBean bean : countryList) {
                if (bean.getIs_default() == 1) {
                    applyCountry(bean);
                }
            }
        }
    }

    @Override
    public BasePermissionHandler createPresenter() {
        // The phone permission handler is the presenter whose requestPermissions the call dialog
        // triggers.
        return new PhonePermissionHandler(this);
    }

    @Override
    public void agreeHandlerNext() {
        // ACTION_CALL places the call directly to "tel:" plus servicePhone, which is why the phone
        // permission is requested first.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + servicePhone));
        startActivity(intent);
    }

    @Override
    public void refuseHandlerNext() {

    }


    @Override
    public void onMessage(String message) {
        // Hides any loading indicator before showing the presenter's message as a toast.
        dismissLoading();
        ToastUtils.showText(message);
    }

    @Override
    protected void onDestroy() {
        // Showing dialogs and the popup are dismissed so no window outlives the activity; then the
        // presenter is detached and the get-code view released.
        super.onDestroy();
        if (oneButtonDialog != null && oneButtonDialog.isShowing()) {
            oneButtonDialog.dismiss();
        }
        if (countryPopWindow != null && countryPopWindow.isShowing()) {
            countryPopWindow.dismiss();
        }
        if (callPhoneDialog != null && callPhoneDialog.isShowing()) {
            callPhoneDialog.dismiss();
        }
        presenter.detach();
        identifyGetView.release();
    }

    @Override
    public void onUserLoaded(UserDetailBean userDetail) {
        this.userDetail = userDetail;
        dismissLoading();
        // login_type 1 selects the bind_title texts; any other value selects the bind_title_tips
        // texts.
        if (userDetail.getLogin_type() == 1) {
            oneButtonDialog.setTitleText(getString(R.string.bind_title));
            oneButtonDialog.setContentText(getString(R.string.bind_tips));
        }else {
            oneButtonDialog.setTitleText(getString(R.string.bind_title_tips));
            oneButtonDialog.setContentText(getString(R.string.bind_content_tips));
        }
        oneButtonDialog.show();
    }

}
