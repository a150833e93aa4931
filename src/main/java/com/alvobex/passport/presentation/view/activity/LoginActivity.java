/*
 * Runs a login screen with two modes chosen by loginType. Mode 0 takes a phone number plus a
 * verification code; any other value takes an account plus a password. A third route logs in
 * through WeChat authorization. initViews binds views, builds the presenter, subscribes to events,
 * requests user info, lays out the current mode and sets up WeChat; initListener relies on the
 * popup and dialog created there, so it must run afterwards. Text watchers enable or disable the
 * code and login buttons from input lengths. Presenter callbacks feed country data and login
 * results back, and onDestroy undoes the subscription and detaches the presenter.
 */
package com.alvobex.passport.presentation.view.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.UserDetailView;
import com.alvobex.passport.f.request.LoginPresenter;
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

@Route(path = "/login/pages")
public class LoginActivity extends BaseAppCompatActivity implements UserDetailView, PermissionNextListener, View.OnClickListener, EventListener {

    /**
     * Filled from the intent extra by the inject call in initViews. The login-type link flips it
     * between 0 and 1, and every mode check only compares it with 0.
     */
    @Autowired(name = "type_is_count_login")
    int loginType;

    private LoginPresenter presenter;
    private AppCompatImageView eyeIcon, arrowIcon, deleteNumIcon;
    private AppCompatTextView loginTypeText, numTypeText, loginTitleText, agreementText, forgetPwdText, tipText, agreeText;
    private GetIdentifyTextView identifyGetText;
    private AppCompatEditText identifyInput, numInput;
    private CommonButton loginButton;
    private ImageView wxIcon;
    private CallPhoneDialog callPhoneDialog;
    private  CountryPopWindow countryPopWindow;
    private LinearLayout otherLoginLayout;
    private CustomHeaderView headerView;

    /**
     * phoneToCall is set by the call dialog and read later in agreeHandlerNext. countryName and
     * countryCode hold their defaults until applyCountry overwrites them.
     */
    private String phoneToCall, countryName = "中国", countryCode = "86";
    /**
     * In mode 0, phoneLength is both the minimum length that enables the code button and the
     * maximum length allowed in the number field. It stays 11 until a country with another
     * phone_len is applied.
     */
    private int phoneLength = 11,themeColor;
    /**
     * Stays null until onCountryLoaded receives a non-empty list; until then, taps on the country
     * code prefix are ignored.
     */
    private List<CountryBean.ListBean> countryList;
    private IWXAPI wxApi;

    @Override
    protected Object getLayout() {

        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Intent bundle) {
        // Must run before updateLoginView below, because that method reads loginType to pick the
        // layout.
        ARouter.getInstance().inject(this);
        presenter = new LoginPresenter(this, ServiceFactory.commonComponent(), ServiceFactory.countryListUseCase(), ServiceFactory.bindPhoneUseCase());

        // Lets onEvent receive event 1118488, whose String payload is passed to wxLogin; onDestroy
        // removes this subscription.
        EventDispatcher.getInstance().subscribe(1118488, this);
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
        forgetPwdText = findViewById(R.id.tv_pwd_forget);
        loginTitleText = findViewById(R.id.tv_login_title);
        identifyGetText = findViewById(R.id.tv_identify_get);
        loginButton = findViewById(R.id.tv_login_common);
        otherLoginLayout = findViewById(R.id.ll_other_login_type);
        wxIcon = findViewById(R.id.iv_wx_icon);
        themeColor = ThemePreferences.getInstance().getThemeColor();
        // The back icon is visible only when isForceLogin() is true. The right title gets text
        // only when agreements are enabled. Both controls close the page in onClick.
        headerView.leftIcon.setVisibility(PassportManager.getInstance().isForceLogin() ? View.VISIBLE : View.INVISIBLE);
        headerView.rightTitle.setText(PassportManager.getInstance().isAgreementEnabled() ? "暂不登录" : "");
        agreementText.setTextColor(themeColor);
        // The code widget gets the number field and the current country code; applyCountry sends
        // it the new code whenever the country changes.
        identifyGetText.setInputNumEditText(numInput);
        identifyGetText.setCountryCode(countryCode);
        identifyGetText.setThemeColor(themeColor);
        // Routes permission results from the PhonePermissionHandler built in createPresenter back
        // to agreeHandlerNext and refuseHandlerNext.
        getPresenter().setNextHandler(this);
        callPhoneDialog = new CallPhoneDialog(this);
        countryPopWindow = new CountryPopWindow(this);

        presenter.fetchUserInfo();
        updateLoginView();
        initWxApi();
    }

    @Override
    protected void initListener() {
        eyeIcon.setOnClickListener(this);
        numTypeText.setOnClickListener(this);
        deleteNumIcon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        loginTypeText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);
        headerView.rightTitle.setOnClickListener(this);
        wxIcon.setOnClickListener(this);

        // Both buttons start disabled; only the text watchers below turn them back on.
        setLoginEnabled(false);
        setIdentifyEnabled(false);
        countryPopWindow.setOnItemClickListener(new CountryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(CountryBean.ListBean listBean) {
                // Inputs are cleared only when a different country is picked, compared by name_zh.
                // Choosing the current country again keeps what was typed.
                if (!countryName.equals(listBean.getName_zh())){
                    identifyInput.setText("");
                    numInput.setText("");
                }
                applyCountry(listBean);

            }
        });
        numInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String numStr = editable.toString();
                deleteNumIcon.setVisibility(numStr.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                // The number watcher reads the other field so it can judge both inputs together.
                String identifyStr = identifyInput.getText().toString().trim();

                //类型判断
                if (loginType == 0) {
                    //达到最短长度恢复可获取验证码按钮状态
                    if (InputValidator.hasMinLength(numStr, phoneLength)
                            && !identifyGetText.isCounting()) {
                        // In code mode, the code button turns on once the number reaches
                        // phoneLength and no countdown is running; login also needs a non-empty
                        // code. For example, with phoneLength 11, typing 11 digits with an empty
                        // code enables only the code button.
                        setIdentifyEnabled(true);
                        setLoginEnabled(InputValidator.isNonEmpty(identifyStr));
                    } else { //未达到长度都不可点击
                        // A number shorter than phoneLength, or a countdown still running, turns
                        // both buttons off.
                        setIdentifyEnabled(false);
                        setLoginEnabled(false);
                    }
                } else {
                    // In password mode, an empty account always disables login. A non-empty
                    // account enables login only when the password passes
                    // InputValidator.hasLength; otherwise the button keeps its previous state.
                    if (numStr.length() == 0) {
                        setLoginEnabled(false);
                    } else if (numStr.length() > 0) {
                        if (InputValidator.hasLength(identifyStr)) {
                            setLoginEnabled(true);
                        }
                    }
                }
            }
        });



        identifyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String identifyStr = editable.toString();
                // In code mode the eye icon shows a delete image and acts as a clear button, so it
                // is shown only while the field has text.
                eyeIcon.setVisibility(identifyStr.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                String numStr = numInput.getText().toString();
                if (loginType == 0) {
                    if (InputValidator.isNonEmpty(identifyStr) &&
                            InputValidator.hasMinLength(numStr, phoneLength)) {
                        setLoginEnabled(true);
                    } else {
                        setLoginEnabled(false);
                    }
                } else {
                    // Password mode needs a password that passes hasLength and a non-empty account
                    // at the same time.
                    setLoginEnabled(InputValidator.hasLength(identifyStr) && numStr.length() > 0);
                }
            }
        });


        callPhoneDialog.setOnItemClickListener(new CallPhoneDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String phone) {
                // The number is stored first because the call only happens later, after the
                // permission is granted, in agreeHandlerNext.
                phoneToCall = phone;
                getPresenter().requestPermissions();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Both header controls dispatch event 1118486 before finishing, so listeners learn the
        // page was closed.
        if (view == headerView.leftIcon || view == headerView.rightTitle) {
            //关闭登录页面
            EventDispatcher.getInstance().dispatch(new Event(1118486, ""));
            finish();
        } else if (view == agreementText) { //用户协议
            openAgreement();
        } else if (view == deleteNumIcon) { //清空输入框内容
            numInput.setText("");
        } else if (view == eyeIcon) { //密码开关
            onEyeClick();
        } else if (view == loginTypeText) { //切换登录方式
            // Switching mode rebuilds the layout through updateLoginView, which also empties both
            // fields.
            loginType = loginType == 0 ? 1 : 0;
            updateLoginView();
        } else if (view == forgetPwdText) { //忘记密码
            // ClickThrottle drops rapid repeat taps so the screen is not opened twice.
            if (!ClickThrottle.isFastClick())
                ARouter.getInstance().build("/login/pwd/forget").navigation(this);
        } else if (view == loginButton) { //登陆判断
            login();
        } else if (view == numTypeText && countryList != null && countryList.size() > 0) {
            countryPopWindow.showAsDropDown(numTypeText);

        } else if (view == wxIcon) { //微信登录
            if (!ClickThrottle.isFastClick()) {
                // Event 1118489 is dispatched before the WeChat request is sent.
                EventDispatcher.getInstance().dispatch(new Event(1118489, ""));
                sendWxAuth();
            }
        }
    }

    /**
     * 阅读协议
     */
    private void openAgreement() {
        if (!ClickThrottle.isFastClick()) {
            ARouter.getInstance()
                    .build("/web/common")
                    .withString("web_title", PassportManager.getInstance().getAgreementTitle())
                    .withString("web_url", PassportManager.getInstance().getAgreementUrl())
                    .navigation(this);
        }
    }

    /**
     * 页面登陆选项切换更新
     */
    private void updateLoginView() {
        //重置控件
        identifyInput.setText("");
        // Once the watchers are attached, these clears run them, so both buttons fall back to the
        // disabled state of the new mode.
        numInput.setText("");
        identifyInput.clearFocus();
        numInput.clearFocus();
        KeyboardUtils.hideKeyboard(this);

        deleteNumIcon.setVisibility(View.INVISIBLE);
        //更新控件
        SpannableString numHintSpannable = new SpannableString(getString(loginType == 0 ?
                R.string.input_num : R.string.input_num_or_email));
        numInput.setHint(numHintSpannable);

        SpannableString strPwd = new SpannableString(getString(loginType == 0 ?
                R.string.input_verify : R.string.input_pwd));
        identifyInput.setHint(strPwd);

        //动态设置控件
        loginTypeText.setVisibility(View.VISIBLE);
        // Only code mode shows the country prefix, its arrow, the code button and the tip; only
        // password mode shows the forgotten-password link.
        numTypeText.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        arrowIcon.setVisibility(loginType == 0 ? View.VISIBLE : View.INVISIBLE);
        forgetPwdText.setVisibility(loginType == 0 ? View.INVISIBLE : View.VISIBLE);
        identifyGetText.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        loginButton.setText(getString(R.string.login));
        agreeText.setText(getString(R.string.login_agree));
        tipText.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        tipText.setText(getString(R.string.login_tips));
        // The icon shows a delete image in code mode and an eye selector in password mode;
        // onEyeClick acts on the same split.
        eyeIcon.setImageResource(loginType == 0 ? R.drawable.icon_delete : R.drawable.selector_eye);
        agreementText.setText(PassportManager.getInstance().getAgreementTitle());

        // The link names the other mode while the title names the current one, so the two texts
        // swap on every toggle.
        loginTypeText.setText(getString(loginType == 0 ? R.string.login_for_account
                : R.string.login_for_verify));
        loginTitleText.setText(getString(loginType == 0 ? R.string.login_for_verify
                : R.string.login_for_account));

        //设置输入框类型和长度
        numInput.setInputType(loginType == 0 ?
                InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Code mode uses a phone keypad for both fields. Password mode uses plain text for the
        // account and a masked password type for the second field.
        identifyInput.setInputType(loginType == 0 ?
                InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Mode 0 caps the number at phoneLength and mode 1 caps it at 100; applyCountry rebuilds
        // the same filter when the country changes.
        numInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(loginType == 0 ?
                        phoneLength : 100)
        });
    }





    @Override
    public void onCountryLoaded(CountryBean countryBean) {
        // A null or empty result is ignored, so any earlier countryList and popup data stay in
        // place.
        if (countryBean != null && countryBean.getList() != null
                && countryBean.getList().size() > 0) {
            countryList = countryBean.getList();
            countryPopWindow.setData(countryList);
            for (CountryBean.ListBean listBean : countryList
            ) {
                // Every entry with is_default 1 is applied in list order, so if several are
                // flagged the last one wins.
                if (listBean.getIs_default() == 1) {
                    applyCountry(listBean);
                }
            }
        }

    }

    @Override
    public void onMessage(String msg) {
        // Hides the loading indicator started by login or wxLogin before the message is shown.
        dismissLoading();
        ToastUtils.showText(msg);
    }

    /**
     * 处理登录返回的用户信息
     * @param userDetail 从服务器获取到的用户信息
     */
    @Override
    public void onDetailLoaded(UserDetailBean userDetail) {
        handleUserDetail(userDetail);
    }

    /***********************************权限系统交互回调***************************************/
    /**
     * 同意权限后拨打电话
     */
    @Override
    public void agreeHandlerNext() {
        //需要拨打电话的权限
        Intent intent = new Intent();
        // ACTION_CALL dials at once without a confirm screen, which is why it runs only after the
        // phone permission is granted.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneToCall));
        startActivity(intent);
    }

    /**
     * 拒绝动态权限申请
     */
    @Override
    public void refuseHandlerNext() {

    }

    /**
     * 创建拨打电话的权限处理器
     * @return BasePermissionHandler
     */
    @Override
    public BasePermissionHandler createPresenter() {
        // The returned handler is the one that initViews links back to this activity through
        // setNextHandler.
        return new PhonePermissionHandler(this);
    }
    /***********************************权限系统交互回调***************************************/

    /**
     * 显示隐藏密码
     */
    public void onEyeClick() {
        // In code mode the icon clears the code field and hides itself; in password mode
        // LoginHelper toggles whether the password is visible.
        if (loginType == 0) {
            //清空输入框内容
            identifyInput.setText("");
            //隐藏清空图标
            eyeIcon.setVisibility(View.INVISIBLE);
        } else {
            //显示隐藏密码
            LoginHelper.togglePasswordVisibility(eyeIcon, identifyInput);
        }
    }


    @Override
    protected boolean isSlide() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the subscription from initViews so events no longer reach a destroyed activity.
        EventDispatcher.getInstance().unsubscribe(1118488,this);
        // Open windows are dismissed before teardown; the null checks cover a destroy that happens
        // before initViews created them.
        if (countryPopWindow != null && countryPopWindow.isShowing()){
            countryPopWindow.dismiss();
        }
        if (callPhoneDialog != null && callPhoneDialog.isShowing()){
            callPhoneDialog.dismiss();
        }
        presenter.detach();
        identifyGetText.release();
    }

    @Override
    public void onEvent(Event event) {
        // Only event 1118488 is handled, and its data must be a String for the cast to succeed.
        if (event.getType() == 1118488) {
            String code = (String) event.getData();
            Log.e("LoginActivity", "微信code已接收");
            wxLogin(code);
        }
    }
   private void login(){
       // Both modes record the chosen type under "login_type" in the "passport_sp_common_config"
       // preferences: 0 for code mode and 1 for password mode. They send type "2" or "1" with the
       // trimmed inputs and the current country code, and leave the WeChat code empty. Password
       // mode also dispatches event 1118496 first.
       if (!ClickThrottle.isFastClick()) {
           String identify = identifyInput.getText().toString().trim();
           String num = numInput.getText().toString().trim();
           if (loginType == 0) {
               showLoading();
               SPUtils.getInstance("passport_sp_common_config").putIntRes("login_type", 0);
               presenter.login(num, "2", identify, countryCode,"");
           } else {
               EventDispatcher.getInstance().dispatch(new Event(1118496, ""));
               showLoading();
               SPUtils.getInstance("passport_sp_common_config").putIntRes("login_type", 1);
               presenter.login(num, "1", identify, countryCode,"");
           }
       }
   }

    private void initWxApi() {
        // The WeChat app id is taken from PassportInitializer.channel. The WeChat row is shown
        // only when WeChat is installed and the id is non-empty; otherwise it keeps its layout
        // visibility.
        String appid = PassportInitializer.channel;
        wxApi = WXAPIFactory.createWXAPI(this, appid, true);
        wxApi.registerApp(appid);
        com.alvobex.passport.wechat.WxApiHolder wxApiHolder = com.alvobex.passport.wechat.WxApiHolder.getInstance(wxApi);
        if (wxApiHolder.isWxInstalled() && !TextUtils.isEmpty(appid)) otherLoginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores login_type 2 and sends type "4" with only the WeChat code; number, password and
     * country code are passed empty.
     */
    private void wxLogin(String code) {
        showLoading();
        SPUtils.getInstance("passport_sp_common_config").putIntRes("login_type", 2);
        presenter.login("", "4", "", "", code);
    }

    private void setLoginEnabled(boolean enabled) {
        // Only clickability changes here, and LoginHelper recolors the button to match, so the
        // view itself stays enabled.
        loginButton.setClickable(enabled);
        LoginHelper.updateButtonColors(loginButton, enabled);
    }

    private void setIdentifyEnabled(boolean enabled) {
        identifyGetText.setClickable(enabled);
        // When disabled, the text switches from the theme color to R.color.color_CCCCCC.
        identifyGetText.setTextColor(enabled ? themeColor : getResources().getColor(R.color.color_CCCCCC));
    }

    private void sendWxAuth() {
        // Asks WeChat for user-info authorization with a fixed state string. The resulting code is
        // expected back as event 1118488, which onEvent handles.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "zwwl_wx_login_state";
        wxApi.sendReq(req);
    }


    private void applyCountry(CountryBean.ListBean listBean) {
        // Updates the prefix, code, length and name together, then sends the new code to the code
        // widget and rebuilds the length filter. For example, a country with phone_len 8 caps the
        // number at 8 characters in code mode, while password mode keeps the cap at 100.
        numTypeText.setText("+"+listBean.getPhone_code());
        countryCode = listBean.getPhone_code();
        phoneLength = listBean.getPhone_len();
        countryName = listBean.getName_zh();
        identifyGetText.setCountryCode(countryCode);
        numInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(loginType == 0 ?
                        phoneLength : 100)
        });
    }

    private void handleUserDetail(UserDetailBean userDetail) {
        // The loading indicator is hidden even for a null result, which is then ignored. Otherwise
        // LoginHelper gets the detail together with the trimmed number field.
        dismissLoading();
        if (userDetail != null) {
            LoginHelper.handleLoginResult(this, userDetail, numInput.getText().toString().trim());
        }
    }

}
