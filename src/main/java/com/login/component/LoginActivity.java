/*
 * Runs a sign-in screen with three paths: a phone number plus SMS verification code, an account
 * plus password, and WeChat authorization. initViews injects the route extra, builds the
 * LoginPresenter, binds views and calls refreshLoginMode. initListener needs the country pop-up
 * and call dialog that initViews creates, so it must run after initViews; it wires every click
 * into onClick and adds text watchers that turn the submit and code buttons on and off. doLogin
 * blocks until the agreement is accepted, stores the chosen login type in shared preferences for
 * LoginManager, and calls mPresenter.login; results come back through onDetailLoaded,
 * onCountryLoaded and onMessage. WeChat sign-in sends an auth request, and the returned code
 * arrives as event 1118488 through EventDispatcher.
 */
package com.login.component;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvobex.passport.PassportInitializer;
import com.alvobex.passport.PassportManager;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.UserDetailView;
import com.alvobex.passport.f.request.LoginPresenter;
import com.alvobex.passport.wechat.WxApiHolder;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.dialog.CallPhoneDialog;
import com.alvobex.passport.widget.popwindow.CountryPopWindow;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.utils.SPUtils;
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

@Route(path = "/mlogin/pages")
public class LoginActivity extends BaseAppCompatActivity implements UserDetailView,
        PermissionNextListener, View.OnClickListener, EventListener {
    /**
     * Login mode. 0 means phone plus verification code, and any other value means account plus
     * password. ARouter.inject sets it from the route extra, and tapping tvType flips it between 0
     * and 1; almost every branch in this class reads it.
     */
    @Autowired(name = "type_is_count_login")
    int mIsAccountLogin;
    private CheckBox rbAgreement;
    private View viewAgreement;
    /**
     * etPhone takes a phone number in mode 0, or a phone number or email otherwise.
     * etPhonePassword holds the SMS code in mode 0 and the password otherwise.
     */
    private AppCompatEditText etPhone, etPhonePassword;
    private AppCompatTextView tvType;
    private AppCompatImageView ivEdit;
    private AppCompatImageView ivArrow;
    /**
     * Bound to the eye view. In code mode tapping it clears the code field; in password mode it
     * toggles password visibility (see toggleEye).
     */
    private AppCompatImageView ivBack;
    private AppCompatTextView tvCountry, tvForgetPassword;
    private GetIdentifyTextView tvGetIdentify;
    private AppCompatTextView tvAgreement, tvLoginType;
    private AppCompatTextView tvTitle, tvAgree;
    private AppCompatTextView tvTip;
    private CommonButton tvSubmit;
    private CustomHeaderView mHeaderView;
    /**
     * Dialing code without the plus sign. selectCountry replaces it, and every phone or password
     * login sends it.
     */
    private String mPhoneCode = "86";
    private LoginPresenter mPresenter;
    /**
     * Theme color read in initViews, used for the enabled code button and the agreement links.
     */
    private int mColor;
    /**
     * Compared with a picked country's name to decide whether the typed input must be cleared.
     */
    private String mCountryName = "中国";
    private CallPhoneDialog callPhoneDialog;
    private CountryPopWindow mCountryPopWindow;
    /**
     * Stays null until onCountryLoaded receives a non-empty list, so taps on tvCountry do nothing
     * before then.
     */
    private List<CountryBean.ListBean> mCountryList;
    /**
     * In code mode this is both the cap on etPhone's length and the minimum length the text
     * watchers need before enabling the buttons. Changing the country replaces it with that
     * country's phone_len.
     */
    private int mPhoneLength = 11;
    /**
     * Agreement consent. doLogin refuses to proceed while it is false; the checkbox or the
     * overlay's tvResume sets it.
     */
    private boolean mIsAgree = false;
    private IWXAPI mWxApi;
    private LinearLayout llSnsType;
    private ImageView wxLoginBtn;
    private TextView tvResume, tvDisAgree, tvPrivacy;
    private View flAgreement;

    /**
     * Opens the "/web/common" route with the agreement title and URL. ClickThrottle drops rapid
     * repeat taps so only one page opens.
     */
    private void openWebPage() {
        if (!ClickThrottle.isFastClick()) {
            ARouter.getInstance().build("/web/common")
                    .withString("web_title", PassportManager.getInstance().getAgreementTitle())
                    .withString("web_url", PassportManager.getInstance().getAgreementUrl())
                    .navigation(this);
        }
    }

    /**
     * With no consent, this hides the keyboard, shows the agreement overlay and returns without
     * logging in. Otherwise it shows loading, records login_type (0 for code, 1 for password) and
     * calls login with type "2" or "1" plus the trimmed inputs and dialing code.
     */
    private void doLogin() {
        if (!mIsAgree) {
            hideKeyboard();
            viewAgreement.setVisibility(View.VISIBLE);
            return;
        }

        if (!ClickThrottle.isFastClick()) {
            // Holds the verification code in mode 0 and the password otherwise.
            String code = etPhonePassword.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            if (mIsAccountLogin == 0) {
                showLoading();
                // LoginManager reads this stored value back in getLoginType and notifyLoginType
                // after a login succeeds.
                SPUtils.getInstance("passport_sp_common_config").putIntRes("login_type", 0);
                mPresenter.login(phone,
                        "2",
                        code, mPhoneCode, "");
            } else {
                // LoginManager.startLogin subscribes to 1118496; on receipt it calls
                // eventDataListener.onPasswordSet and unsubscribes. This runs before the login
                // request is sent.
                EventDispatcher.getInstance().dispatch(new Event(1118496, ""));
                showLoading();
                SPUtils.getInstance("passport_sp_common_config").putIntRes("login_type", 1);
                mPresenter.login(phone,
                        "1",
                        code, mPhoneCode, "");
            }
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Hiding needs a window token, and with no focused view there is none, so nothing is done.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Rebuilds the screen for the current mode. It first clears both fields, focus and the
     * keyboard, so no text from the old mode carries over. Once the watchers exist, clearing also
     * runs them, which turns the submit button off.
     */
    private void refreshLoginMode() {
        etPhonePassword.setText("");
        etPhone.setText("");
        etPhonePassword.clearFocus();
        etPhone.clearFocus();
        KeyboardUtils.hideKeyboard(this);
        ivEdit.setVisibility(View.INVISIBLE);
        SpannableString spanPhone = new SpannableString(mIsAccountLogin == 0
                ? getString(R.string.input_num)
                : getString(R.string.input_num_or_email));
        etPhone.setHint(spanPhone);
        SpannableString spIdentify = new SpannableString(mIsAccountLogin == 0
                ? getString(R.string.input_verify)
                : getString(R.string.input_pwd));
        etPhonePassword.setHint(spIdentify);
        tvType.setVisibility(View.VISIBLE);
        tvCountry.setVisibility(mIsAccountLogin == 0 ? View.VISIBLE : View.GONE);
        ivArrow.setVisibility(mIsAccountLogin == 0 ? View.VISIBLE : View.INVISIBLE);
        tvForgetPassword.setVisibility(mIsAccountLogin != 0 ? View.VISIBLE : View.INVISIBLE);
        tvGetIdentify.setVisibility(mIsAccountLogin == 0 ? View.VISIBLE : View.GONE);
        tvSubmit.setText(getString(R.string.login));
        tvAgree.setText(getString(R.string.login_agree));
        tvTip.setVisibility(mIsAccountLogin == 0 ? View.VISIBLE : View.GONE);
        tvTip.setText(getString(R.string.login_tips));
        ivBack.setImageResource(mIsAccountLogin == 0 ? R.drawable.icon_delete : R.drawable.selector_eye);
        tvAgreement.setText(PassportManager.getInstance().getAgreementTitle());
        tvPrivacy.setText("《" + PassportManager.getInstance().getAgreementTitle() + "》");
        // tvType names the other mode because it acts as the switch, while tvTitle names the
        // current one. In mode 0, tvType reads login_for_account and tvTitle reads
        // login_for_verify.
        tvType.setText(getString(mIsAccountLogin == 0
                ? R.string.login_for_account
                : R.string.login_for_verify));
        tvTitle.setText(getString(mIsAccountLogin == 0
                ? R.string.login_for_verify
                : R.string.login_for_account));
        // Mode 0 gives both fields a phone keypad. Password mode uses visible text for the account
        // and masked text for the password.
        etPhone.setInputType(mIsAccountLogin == 0
                ? InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        etPhonePassword.setInputType(mIsAccountLogin == 0
                ? InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL
                : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Caps the number at mPhoneLength (11 until a country is chosen) in code mode, and at 100
        // characters for accounts or emails.
        etPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mIsAccountLogin == 0 ? mPhoneLength : 100)});
    }

    /**
     * Uses PassportInitializer.channel as the app id for the WeChat API. The WeChat row is made
     * visible only when WeChat is installed and the id is non-empty; otherwise it keeps whatever
     * visibility the layout gives it.
     */
    private void registerWxApi() {
        String wxAppKey = PassportInitializer.channel;
        mWxApi = WXAPIFactory.createWXAPI(this, wxAppKey, true);
        /**将应用的appid注册到微信*/
        mWxApi.registerApp(wxAppKey);
        // 微信是否安装
        boolean isInstalled = WxApiHolder.getInstance(mWxApi).isWxInstalled();
        if (isInstalled && !TextUtils.isEmpty(wxAppKey)) {
            llSnsType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses clickability rather than the enabled state; LoginHelper repaints the button for either
     * state.
     */
    private void setLoginButtonEnabled(boolean enabled) {
        tvSubmit.setClickable(enabled);
        LoginHelper.updateButtonColors(tvSubmit, enabled);
    }

    private void setIdentifyEnabled(boolean enabled) {
        tvGetIdentify.setClickable(enabled);
        // Enabled shows the theme color; disabled shows color_CCCCCC.
        tvGetIdentify.setTextColor(enabled ? mColor : getResources().getColor(R.color.color_CCCCCC));
    }

    /**
     * Every result, including null, closes the loading indicator first so it never stays on. A
     * null bean ends here; otherwise LoginHelper handles the result with the typed number or
     * account.
     */
    private void handleUserDetail(UserDetailBean bean) {
        dismissLoading();
        if (bean == null) {
            return;
        }

        LoginHelper.handleLoginResult(this, bean, etPhone.getText().toString().trim());
    }

    /**
     * Requests user-info scope with a fixed state value. The authorization code does not return
     * here; it arrives later as event 1118488 in onEvent.
     */
    private void sendWxAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zwwl_wx_login_state";
        mWxApi.sendReq(req);
    }

    /**
     * Applies a country's dialing code, number length and name, shows the code with a plus sign,
     * and passes it to the code button. It then reapplies the length filter. For example,
     * phone_code "1" with phone_len 10 shows "+1" and caps code-mode input at 10 characters.
     */
    private void selectCountry(CountryBean.ListBean bean) {
        mPhoneCode = bean.getPhone_code();
        mPhoneLength = bean.getPhone_len();
        mCountryName = bean.getName_zh();
        tvCountry.setText("+" + mPhoneCode);
        tvGetIdentify.setCountryCode(mPhoneCode);
        etPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mIsAccountLogin == 0 ? mPhoneLength : 100)});
    }

    /**
     * WeChat login sends only the authorization code with type "4", leaving phone, password and
     * dialing code empty. It stores login_type 2.
     */
    private void wxLogin(String code) {
        showLoading();
        SPUtils.getInstance("passport_sp_common_config").putIntRes("login_type", 2);
        mPresenter.login("",
                "4",
                "", "", code);
    }

    @Override
    public void onMessage(String msg) {
        // Messages from the presenter also end a pending request, so loading is closed before the
        // toast appears.
        dismissLoading();
        ToastUtils.showText(msg);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_login;
    }

    /**
     * Both buttons start disabled and only the text watchers below turn them on. Every plain click
     * goes to onClick, which tells views apart by identity.
     */
    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvCountry.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvType.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        mHeaderView.leftIcon.setOnClickListener(this);
        mHeaderView.rightTitle.setOnClickListener(this);
        wxLoginBtn.setOnClickListener(this);
        setLoginButtonEnabled(false);
        setIdentifyEnabled(false);

        mCountryPopWindow.setOnItemClickListener(new CountryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(CountryBean.ListBean item) {
                // Choosing a different country clears both fields, because the old number was
                // checked against the old length. Picking the same country again keeps the input.
                if (!mCountryName.equals(item.getName_zh())) {
                    etPhonePassword.setText("");
                    etPhone.setText("");
                }
                selectCountry(item);
            }

        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                ivEdit.setVisibility(phone.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                String identify = etPhonePassword.getText().toString().trim();
                if (mIsAccountLogin == 0) {
                    if (InputValidator.hasMinLength(phone, mPhoneLength)
                            && !tvGetIdentify.isCounting()) {
                        setIdentifyEnabled(true);
                        setLoginButtonEnabled(
                                InputValidator.isNonEmpty(identify)
                        );
                    } else {
                        setIdentifyEnabled(false);
                        setLoginButtonEnabled(false);
                    }
                } else {
                    if (phone.length() == 0) {
                        setLoginButtonEnabled(false);
                    } else if (phone.length() > 0 && InputValidator.hasLength(identify)) {
                        setLoginButtonEnabled(true);
                    }
                }

            }
        });

        etPhonePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the eye/clear icon only while this field has text. Login is enabled in
                // code mode when the code is non-empty and the number is long enough. In password
                // mode it is enabled when the password passes hasLength and the account is
                // non-empty.
                String identify = s.toString();
                ivBack.setVisibility(identify.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                String phone = etPhone.getText().toString();
                if (mIsAccountLogin == 0) {
                    if (InputValidator.isNonEmpty(identify)
                            && InputValidator.hasMinLength(phone, mPhoneLength)) {
                        setLoginButtonEnabled(true);
                    } else {
                        setLoginButtonEnabled(false);
                    }
                } else {
                    setLoginButtonEnabled(InputValidator.hasLength(identify) && phone.length() > 0);
                }
            }
        });

        // Stores the chosen number first because the call is placed later, in agreeHandlerNext,
        // after the phone permission is granted.
        callPhoneDialog.setOnItemClickListener(new CallPhoneDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String phone) {
                callNumber = phone;
                getPresenter().requestPermissions();
            }
        });
        // Toggles the flag and sets the checkbox to match, so the box and mIsAgree never drift
        // apart.
        rbAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAgree) {
                    mIsAgree = false;
                    rbAgreement.setChecked(false);
                } else {
                    mIsAgree = true;
                    rbAgreement.setChecked(true);
                }
            }
        });
        // Agreeing in the overlay ticks the box and closes the overlay, but the user must tap
        // login again. Disagreeing or tapping the backdrop only closes it.
        tvResume.setOnClickListener(v -> {
            rbAgreement.setChecked(true);
            mIsAgree = true;
            viewAgreement.setVisibility(View.GONE);
        });
        tvDisAgree.setOnClickListener(v -> viewAgreement.setVisibility(View.GONE));
        tvPrivacy.setOnClickListener(v -> openWebPage());
        viewAgreement.setOnClickListener(v -> viewAgreement.setVisibility(View.GONE));
        // The empty handler makes this panel consume its own taps, so they do not reach views
        // beneath it.
        flAgreement.setOnClickListener(v -> {
        });
    }

    @Override
    protected void initViews(Intent intent) {
        // Must come first so mIsAccountLogin holds the route value before refreshLoginMode reads
        // it below.
        ARouter.getInstance().inject(this);
        // This presenter reports back to this activity through onDetailLoaded, onCountryLoaded and
        // onMessage; onDestroy detaches it.
        mPresenter = new LoginPresenter(this, ServiceFactory.commonComponent(),
                ServiceFactory.countryListUseCase(), ServiceFactory.bindPhoneUseCase());
        // Receives the WeChat authorization code; onDestroy removes this subscription.
        EventDispatcher.getInstance().subscribe(1118488, this);

        flAgreement = findViewById(R.id.fl_agreement);
        tvResume = findViewById(R.id.tv_resume);
        tvDisAgree = findViewById(R.id.tv_disagree);
        tvPrivacy = findViewById(R.id.tv_all_privacy);
        viewAgreement = findViewById(R.id.mViewAgreement);
        rbAgreement = findViewById(R.id.radioButton);
        ivBack = findViewById(R.id.iv_eye);
        tvTip = findViewById(R.id.tv_tip);
        ivArrow = findViewById(R.id.iv_arrow);
        tvAgree = findViewById(R.id.tv_agree);
        mHeaderView = findViewById(R.id.rl_header);
        tvCountry = findViewById(R.id.tv_num_type);
        etPhonePassword = findViewById(R.id.et_identify);
        etPhone = findViewById(R.id.et_num_input);
        ivEdit = findViewById(R.id.iv_delete_num);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvType = findViewById(R.id.tv_login_type);
        tvForgetPassword = findViewById(R.id.tv_pwd_forget);
        tvTitle = findViewById(R.id.tv_login_title);
        tvGetIdentify = findViewById(R.id.tv_identify_get);
        tvSubmit = findViewById(R.id.tv_login_common);
        llSnsType = findViewById(R.id.ll_other_login_type);
        wxLoginBtn = findViewById(R.id.iv_wx_icon);

        mColor = ThemePreferences.getInstance().getThemeColor();
        // The back icon shows only when isForceLogin is true. The right title gets text only when
        // isAgreementEnabled is true. Both close the screen through onClick.
        mHeaderView.leftIcon.setVisibility(PassportManager.getInstance().isForceLogin() ? View.VISIBLE : View.INVISIBLE);
        mHeaderView.rightTitle.setText(PassportManager.getInstance().isAgreementEnabled() ? "暂不登录" : "");
        tvAgreement.setTextColor(mColor);

        tvPrivacy.setTextColor(mColor);
        // Gives the code button the number field and the dialing code, so it can read what to
        // send.
        tvGetIdentify.setInputNumEditText(etPhone);
        tvGetIdentify.setCountryCode(mPhoneCode);
        tvGetIdentify.setThemeColor(mColor);
        getPresenter().setNextHandler(this);
        // These must exist before initListener attaches their item listeners.
        callPhoneDialog = new CallPhoneDialog(this);
        mCountryPopWindow = new CountryPopWindow(this);
        mPresenter.fetchUserInfo();
        // Mode setup runs after inject and view binding. registerWxApi runs last because it shows
        // llSnsType.
        refreshLoginMode();
        registerWxApi();
    }

    /**
     * In code mode the icon clears the code and hides itself. In password mode LoginHelper
     * switches the password between masked and visible.
     */
    public void toggleEye() {
        if (mIsAccountLogin == 0) {
            // 验证码登录模式
            etPhonePassword.setText("");
            ivBack.setVisibility(View.INVISIBLE);
        } else {
            // 密码登录模式
            LoginHelper.togglePasswordVisibility(ivBack, etPhonePassword);
        }
    }

    @Override
    public void onClick(View v) {
        // Both header controls dispatch event 1118486 before closing the screen.
        if (v == mHeaderView.leftIcon || v == mHeaderView.rightTitle) {
            EventDispatcher.getInstance().dispatch(new Event(1118486, ""));
            finish();
        } else if (v == tvAgreement) {
            openWebPage();
        } else if (v == ivEdit) {
            etPhone.setText("");
        } else if (v == ivBack) {
            toggleEye();
        } else if (v == tvType) {
            // Flips between 0 and 1; refreshLoginMode then clears all input for the new mode.
            mIsAccountLogin = mIsAccountLogin == 0 ? 1 : 0;
            refreshLoginMode();
        } else if (v == tvForgetPassword) {
            if (!ClickThrottle.isFastClick()) {
                ARouter.getInstance().build("/login/pwd/forget").navigation(this);
            }
        } else if (v == tvSubmit) {
            doLogin();
        } else if (v == tvCountry) {
            // The pop-up opens only after onCountryLoaded has supplied a non-empty list.
            if (mCountryList != null && mCountryList.size() > 0) {
                mCountryPopWindow.showAsDropDown(tvCountry);
            }
        } else if (v == wxLoginBtn) {
            if (!ClickThrottle.isFastClick()) {
                // Dispatched before the auth request. LoginManager, if subscribed, answers it with
                // eventDataListener.onPasswordReset and unsubscribes.
                EventDispatcher.getInstance().dispatch(new Event(1118489, ""));
                sendWxAuth();
            }
        }
    }

    /**
     * Set by the call dialog and read by agreeHandlerNext once the permission is granted.
     */
    private String callNumber;

    @Override
    protected boolean isSlide() {
        return false;
    }

    /**
     * Unsubscribes so the dispatcher no longer calls a destroyed activity. It dismisses any
     * showing pop-up or dialog tied to this window, then detaches the presenter and releases the
     * code button.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(1118488, this);
        if (mCountryPopWindow != null && mCountryPopWindow.isShowing()) {
            mCountryPopWindow.dismiss();
        }
        if (callPhoneDialog != null && callPhoneDialog.isShowing()) {
            callPhoneDialog.dismiss();
        }
        mPresenter.detach();
        tvGetIdentify.release();
    }

    @Override
    public void onDetailLoaded(UserDetailBean bean) {
        handleUserDetail(bean);
    }

    @Override
    public void onCountryLoaded(CountryBean data) {
        // Ignores null or empty data. Every entry with is_default 1 is selected in turn, so with
        // several defaults the last one wins.
        if (data != null && data.getList() != null && data.getList().size() > 0) {
            mCountryList = data.getList();
            mCountryPopWindow.setData(mCountryList);
            for (CountryBean.ListBean item : mCountryList) {
                if (item.getIs_default() == 1) {
                    selectCountry(item);
                }
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // Only event 1118488 is handled; its data is cast to String and used as the WeChat
        // authorization code.
        if (event.getType() == 1118488) {
            String code = (String) event.getData();
            Log.e("LoginActivity", "收到微信code");
            wxLogin(code);
        }
    }

    @Override
    public void refuseHandlerNext() {

    }

    @Override
    public void agreeHandlerNext() {
        // Places the call directly with ACTION_CALL to "tel:" plus the stored number; the
        // permission handler gates this.
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + callNumber));
        startActivity(phoneIntent);
    }

    /**
     * Gives the base class a phone-call permission handler, which drives refuseHandlerNext and
     * agreeHandlerNext.
     */
    @Override
    public BasePermissionHandler createPresenter() {
        return new PhonePermissionHandler(this);
    }
}
