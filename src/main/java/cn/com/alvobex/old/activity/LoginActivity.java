/*
 * Handles sign-in by password or by SMS code, with a country code picker, an image captcha and a
 * hidden switch between server environments. onCreate reads the judge, requestPageNum and url
 * extras. initView then wires the clickable views to onClick, which dispatches by view id. A
 * successful login stores the token and related flags in shared preferences, posts a LoginEvent
 * and runs the child request; that request's success finishes this screen and may open the main
 * page or a web page. loginMode, passwordVisible and codeSendable are shared state that onClick,
 * the toggle and the code countdown read and change.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.AddChildRequest;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.CountryCodeApi;
import cn.com.alvobex.bayuwen.api.LoginSigninApi;
import cn.com.alvobex.old.api.SendCodeRequest;
import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.old.bean.LoginBean;
import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.old.dialog.PasswordDialog;
import cn.com.alvobex.old.dialog.SwitchEnvironmentPopWindow;
import cn.com.alvobex.old.event.LoginEvent;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.view.LoginProblemPopWindow;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import service.passport.PassportManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pass.uniform.custom.widget.pickview.pickerview.builder.OptionsPickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.view.OptionsPickerView;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectChangeListener;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectListener;

public class LoginActivity extends BaseActivity {
    private ImageView passwordToggle;//密码可见 不可见切换按钮
    private ImageView codePicImage;//显示图片验证码
    private EditText accountEdit;//输入登录名（当前手机号）
    private EditText passwordEdit;//输入密码
    private EditText codePicEdit;//输入的图片验证码
    private TextView getVerifyButton;//获取验证码按钮
    private TextView switchModeButton;//切换登录方式
    private RelativeLayout codePicLayout;
    private boolean passwordVisible = false;
    /**
     * Set from the "judge" extra; the value 1 makes onLoginSuccess open redirectUrl in a web page
     * after login.
     */
    private int judgeType = 0;
    private String redirectUrl = "";
    private int loginMode = 1;//1--密码，2--验证码
    private PasswordDialog debugDialog = null;
    /**
     * False while the 60-second resend countdown runs; sendVerifyCode does nothing until the
     * timer's onFinish sets it back to true.
     */
    private boolean codeSendable = true;
    private CountDownTimer timer;
    private int requestPageNum = 0;//请求页面码

    private TextView countryNameText;
    private RelativeLayout countryAreaLayout;//区域
    private TextView welcomeText;
    private View countryAreaLine;
    private TextView countryCodeText;
    private View countryCodeLine;

    private OptionsPickerView optionsPicker;
    /**
     * Phone code sent with verification requests. It stays 86 until the user confirms a country,
     * even though the picker preselects its first entry.
     */
    private String countryCode = "86";
    private List<CountryCodeBean> countryCodes = new ArrayList<>();

    /**
     * Sends the credentials through LoginSigninApi, with getUserType choosing password login or
     * fast code login. On error the loading indicator is hidden here. On success it stays up until
     * the follow-up request in onLoginSuccess ends. The account is saved so that initData can
     * prefill it next time.
     */
    private void login(LoginSigninApi.GetUserType getUserType,final String account, final String password){
        this.showLoadingCancelable(true);
        new LoginSigninApi(this,getUserType, account, password, new FetchEntryListener() {
            @Override
            public void onError(ErrorMsg error) {
                showLoadingCancelable(false);
                showToast(error.getDesc());
            }

            @Override
            public void onEntryLoaded(Entry entry) {
                if (entry != null && entry instanceof LoginBean) {
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME, account);//记住登录名
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.USER_TOKEN, ((LoginBean) entry).getToken());
                    SharedPreferenceUtil.putBoolean(context, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, true);
                    SharedPreferenceUtil.putInt(context, SharedPreferenceUtil.AttrInfo.IS_LOGIN_REGISTER, 1);
                    SharedPreferenceUtil.putInt(context,SharedPreferenceUtil.AttrInfo.COUPON_DIALOG, ((LoginBean)entry).getCoupon_dialog());
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.COUPON_DESC,((LoginBean)entry).getCoupon_desc());
                    SharedPreferenceUtil.putString(context,SharedPreferenceUtil.AttrInfo.COUPON_BUTTON_DESC, ((LoginBean)entry).getCoupon_button_desc());
                    // Other screens are notified only after the token and login flags are stored,
                    // so listeners that read preferences see the new session.
                    EventBus.getDefault().post(new LoginEvent());
                    ((LoginBean) entry).getHaccount();

                    onLoginSuccess();
                }
            }
        });
    }

    /**
     * Adds the current user's uid as a query parameter unless the URL already contains the text
     * uid anywhere. "a/b" becomes "a/b?uid=7", and "a/b?x=1" becomes "a/b?x=1&uid=7". Null or
     * empty input is returned unchanged.
     */
    private String appendUid(String url){
        if(!TextUtils.isEmpty(url)){
            if(!url.contains("?")){
                url += "?";
            }
            if(!url.contains("uid")){
                if(!url.endsWith("?")){
                    url +="&uid="+ PassportManager.getInstance().getUserUid();
                }else{
                    url +="uid="+ PassportManager.getInstance().getUserUid();
                }
            }
        }
        return url;
    }

    /**
     * Runs AddChildRequest after a login; either outcome hides the loading indicator. On success,
     * unless requestPageNum is 1, the app routes to the root page with main_index 1. The screen
     * then finishes and, for judgeType 1, opens the redirect URL in WebActivity with the uid
     * added.
     */
    private void onLoginSuccess(){
        new AddChildRequest(context, new FetchEntryListListener() {
            @Override
            public void onError(ErrorMsg error) {
                showLoadingCancelable(false);
                if (error!=null) showToast(error.getDesc());
            }
            @Override
            public void onEntryListLoaded(List list) {
                showLoadingCancelable(false);
                if (requestPageNum != 1){
                    ARouter.getInstance().build("/root/page").withInt("main_index",1).navigation();
                }
                finish();
                if(judgeType == 1){
                    redirectUrl = appendUid(redirectUrl);
                    if(!TextUtils.isEmpty(redirectUrl)){
                        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                        intent.putExtra("WebActivity_data", redirectUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Tells whether a touch falls outside the focused EditText by comparing the event coordinates
     * with the view's rectangle in the window. The bounds are strict, so a touch exactly on an
     * edge counts as outside. A null or non-EditText view returns false, so the keyboard is left
     * as it is.
     */
    private boolean isTouchOutsideEdit(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0,0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * On each ACTION_DOWN outside the focused edit field the soft keyboard is hidden. The event is
     * always passed on to super, so normal touch handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initView() {

        codePicLayout = findViewById(R.id.layout_code_pic);
        codePicEdit = findViewById(R.id.edit_login_code_pic);
        codePicImage = findViewById(R.id.iv_code_pic);
        // The captcha is loaded without caching so that each load, including a later tap on the
        // image, shows a fresh image. The channel value used here is also sent as uuid in
        // sendVerifyCode.
        GlideImageLoader.loadWithoutCache(context,codePicImage,
                ApiUrls.captchaUrl(StatisticsHelper.getChannel(App.getInstance().app)));
        codePicImage.setOnClickListener(this);

        countryAreaLayout = findViewById(R.id.login_country_area_layout);
        welcomeText = findViewById(R.id.welcome);
        countryAreaLayout.setOnClickListener(this);
        countryNameText = findViewById(R.id.login_country_tv);
        countryAreaLine = findViewById(R.id.login_country_area_line);
        countryCodeText = findViewById(R.id.login_country_area_code);
        countryCodeLine = findViewById(R.id.login_country_area_code_line);
        accountEdit = findViewById(R.id.login_account_edit);
        passwordEdit = findViewById(R.id.login_pwd_edit);
        passwordToggle = findViewById(R.id.login_pwd_show);
        getVerifyButton = findViewById(R.id.get_verify);
        getVerifyButton.setOnClickListener(this);
        findViewById(R.id.login_back).setOnClickListener(this);
        switchModeButton = findViewById(R.id.switch_login_mode);
        switchModeButton.setOnClickListener(this);
        switchEnvButton = findViewById(R.id.switch_environment);
        switchEnvButton.setOnClickListener(this);
        welcomeText.setOnClickListener(this);

        // The environment switch stays hidden unless this debug preference is set or showEnvSwitch
        // is called.
        if(SharedPreferenceUtil.getBoolean(this,
                SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH,
                false)){
            switchEnvButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_problem).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);

        passwordToggle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The last saved login name is put back into the field, with the cursor placed at its end.
        String userAccount = SharedPreferenceUtil.getString(context, SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME,"");
        if (!TextUtils.isEmpty(userAccount)) {
            accountEdit.setText(userAccount);
            accountEdit.setSelection(userAccount.length());
        }

        // The picker is built only after the country list arrives. Until then, or if the request
        // fails or returns nothing, optionsPicker stays null and tapping the area row does
        // nothing.
        new CountryCodeApi(this, new FetchResultListener<List<CountryCodeBean>>() {
            @Override
            public void onResult(List<CountryCodeBean> entry, ErrorMsg error) {
                if ((entry != null) && (entry.size() > 0)) {
                    countryCodes = entry;

                    showCountryPicker();
                } else {
                    if (error != null) {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });

    }

    /**
     * Builds the picker over countryCodes and preselects index 0. A confirmed choice updates the
     * shown name, countryCode and the "+code" label, using only the first-level index; the change
     * listener is left empty.
     */
    private void showCountryPicker() {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(LoginActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                countryNameText.setText(countryCodes.get(options1).getName_zh());
                countryCode = countryCodes.get(options1).getPhone_code();
                countryCodeText.setText("+" + countryCode);
            }
        });
        builder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
            }
        });
        builder.setNormalTextColor(ResourceUtils.getColor(R.color.gray_dark));
        builder.setSelectedTextColor(ResourceUtils.getColor(R.color.blue));
        builder.setLineSpacingMultiplier(2.0F);
        optionsPicker =  builder.build();

        optionsPicker.setPicker(countryCodes);
        optionsPicker.setSelectOptions(0);
    }

    /**
     * Uses the flag's current value to pick the new input type and icon, then flips the flag. A
     * visible field becomes masked with the hide icon, and a masked field becomes plain text with
     * the view icon.
     */
    private void togglePasswordVisible(){
        if(passwordVisible){
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
            passwordToggle.setImageResource(R.mipmap.icon_hide_psd);
        }else{
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordToggle.setImageResource(R.mipmap.icon_view_psd);
        }
        passwordVisible = !passwordVisible;
    }

    /**
     * Uptime stamps of the last four taps on the welcome text, oldest first. The array starts as
     * zeros, so the check cannot pass before four real taps.
     */
    long[] clickTimes = new long[4];
    public void showEnvSwitch(){
        switchEnvButton.setVisibility(View.VISIBLE);
    }
    private TextView switchEnvButton;
    @Override
    public void onClick(View view){
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.login_back) finish();
        else if(id ==R.id.welcome){
            // Shifts the stamps left and appends the newest one. The dialog opens when the oldest
            // of the four taps lies within 1000 ms of the newest. Taps at 5000, 5200, 5500 and
            // 5900 give 5000 >= 4900, so it opens; a fifth tap at 6300 gives 5200 < 5300, so it
            // does not.
            System.arraycopy(clickTimes, 1, clickTimes, 0,clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            if (clickTimes[0] >= (clickTimes[clickTimes.length - 1] - 1000)) {
                if (this.debugDialog == null) {
                    this.debugDialog = new PasswordDialog(this);
                }
                this.debugDialog.setPasswordMode(true);
                this.debugDialog.showDialog();
            }

        }else if(id == R.id.switch_environment){
                // Each choice rewrites the static base URLs in ApiUrls and stores its index, 0 to
                // 5, as HOST_TYPE. Choices 2 and 3 change only the API base, so the mall base
                // keeps whatever value it had before.
                new SwitchEnvironmentPopWindow(this, new SwitchEnvironmentPopWindow.ChooseListener() {
                    @Override
                    public void onChoose(int i) {
                        switch (i) {
                            case 0:
                                ApiUrls.apiBaseUrl = "https://api.main.example/v2";
                                ApiUrls.mallBaseUrl = "https://api.mall.store-one.example";
                                SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE, 0);
                                break;
                            case 1:
                                ApiUrls.apiBaseUrl = "http://api.dev.main.example/v2";
                                ApiUrls.mallBaseUrl = "http://shop.main-cn.example";
                                SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE, 1);
                                break;
                            case 2:
                                ApiUrls.apiBaseUrl = "http://auth.main.example/v2";
                                SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE, 2);
                                break;
                            case 3:
                                ApiUrls.apiBaseUrl = "http://10.3.136.43:8081/v2";
                                SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE,3);
                                break;
                            case 4:
                                ApiUrls.apiBaseUrl = "http://api.dev.main.example/v2";
                                ApiUrls.mallBaseUrl = "http://api.mall.store-two.example";
                                SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE,4);

                                break;
                            case 5:
                                ApiUrls.apiBaseUrl = "http://api.43.preview.example/v2";
                                ApiUrls.mallBaseUrl = "http://shop.main-cn.example";
                                SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE,5);
                                break;
                        }
                    }
             });
        }else if (id ==R.id.login_country_area_layout){
            if (optionsPicker != null) optionsPicker.show();
        } else if(id ==R.id.login_register){
            // Registration replaces this screen, while forgot-password leaves it on the back
            // stack.
            startActivity(new Intent(context, RegisterActivity.class));
            finish();
        }else if(id ==R.id.login_forget){
            startActivity(new Intent(context, ForgetPwdActivity.class));
        }else if(id ==R.id.login_problem){
            new LoginProblemPopWindow(context, new LoginProblemPopWindow.ChooseGenderListener() {
                    });
        }else if(id ==R.id.get_verify){
            // Both the account and the captcha text must be non-empty before a code is requested;
            // each missing value shows its own hint.
            String userName = accountEdit.getText().toString();
            String codePic = codePicEdit.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showText(ResourceUtils.getString2(R.string.login_hint));
            } else {
                if (TextUtils.isEmpty(codePic)) {
                    ToastUtils.showText(ResourceUtils.getString2(R.string.input_code_pic_hint));
                } else {
                    sendVerifyCode(userName,codePic);
                }
            }
        }else if(id ==R.id.switch_login_mode){
            // Mode 1 is password and mode 2 is SMS code. Going to mode 2 reuses passwordEdit for
            // the code, shown as plain text, reveals the captcha, country and get-code views, and
            // hides the visibility toggle. Going back restores the masked input, the hide icon and
            // passwordVisible false, so togglePasswordVisible stays in step with the field.
            switch (loginMode){
                case 1:
                    loginMode = 2;
                    codePicLayout.setVisibility(View.VISIBLE);
                    passwordEdit.setHint(ResourceUtils.getString2(R.string.input_verifycode));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                    getVerifyButton.setVisibility(View.VISIBLE);
                    passwordToggle.setVisibility(View.GONE);
                    switchModeButton.setText(ResourceUtils.getString2(R.string.switch_password_login));
                    countryAreaLayout.setVisibility(View.VISIBLE);
                    countryAreaLine.setVisibility(View.VISIBLE);
                    countryCodeText.setVisibility(View.VISIBLE);
                    countryCodeLine.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    loginMode = 1;
                    codePicLayout.setVisibility(View.GONE);
                    passwordEdit.setHint(ResourceUtils.getString2(R.string.pwd_hint));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD );
                    passwordToggle.setImageResource(R.mipmap.icon_hide_psd);
                    passwordVisible = false;
                    getVerifyButton.setVisibility(View.GONE);
                    passwordToggle.setVisibility(View.VISIBLE);
                    switchModeButton.setText(ResourceUtils.getString2(R.string.switch_code_login));
                    countryAreaLayout.setVisibility(View.GONE);
                    countryAreaLine.setVisibility(View.GONE);
                    countryCodeText.setVisibility(View.GONE);
                    countryCodeLine.setVisibility(View.GONE);
                    break;
            }
        }else if(id ==R.id.login){
            // The same field holds either a password or a code, checked by the rule of the current
            // mode. login is called only when CommonUtil's check returns true; otherwise nothing
            // further happens here.
            String userName = accountEdit.getText().toString();
            String pwdLabel = passwordEdit.getText().toString();
            switch (loginMode){
                case 1:
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtils.showText(ResourceUtils.getString2(R.string.login_hint));
                    } else {
                        if (TextUtils.isEmpty(pwdLabel)) {
                            ToastUtils.showText(ResourceUtils.getString2(R.string.pwd_hint));
                        } else {
                            if(CommonUtil.isValidPassword(pwdLabel)){
                                login(LoginSigninApi.GetUserType.LOGIN,userName, pwdLabel);
                            }
                        }
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtils.showText(ResourceUtils.getString2(R.string.login_hint));
                    } else {
                        if (TextUtils.isEmpty(pwdLabel)) {
                            ToastUtils.showText(ResourceUtils.getString2(R.string.input_verifycode));
                        } else {
                            if (CommonUtil.isValidCode(pwdLabel)) login(LoginSigninApi.GetUserType.FAST_LOGIN,userName, pwdLabel);
                        }
                    }
                    break;
            }
        }else if(id ==R.id.login_pwd_show){
            togglePasswordVisible();
        }else if(id ==R.id.iv_code_pic){
            GlideImageLoader.loadWithoutCache(context,codePicImage,
                    ApiUrls.captchaUrl(StatisticsHelper.getChannel(App.getInstance().app)));
        }
    }

    /**
     * Requests an SMS code with the account, country code, captcha text and the channel as uuid.
     * Nothing is sent while a countdown runs. Status 0 starts the countdown; any other status
     * shows the server message if there is one; a failed request shows the error text.
     */
    private void sendVerifyCode(String account, String codePic) {
        if(codeSendable) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobile_number", account);
            params.put("country_code", countryCode);
            params.put("code_pic", codePic);
            params.put("uuid", StatisticsHelper.getChannel(App.getInstance().app));
            new SendCodeRequest(this, params, new FetchResultListener<SendCodeBean>() {
                @Override
                public void onResult(SendCodeBean entry, ErrorMsg error) {
                    if (entry != null) {
                        if (entry.getStatus() == 0) {
                            codeSendable = false;
                            // Counts down 60 seconds with 1-second ticks. The label shows whole
                            // seconds left, so 59400 ms remaining shows 59. On finish the label is
                            // restored and sending is allowed again.
                            timer = new CountDownTimer(60 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    getVerifyButton.setText(millisUntilFinished / 1000 + "s重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    getVerifyButton.setText(R.string.get_verifycode);
                                    codeSendable = true;
                                }
                            }.start();
                        } else {
                            if (!TextUtils.isEmpty(entry.getMsg())) {
                                ToastUtils.showText(entry.getMsg());
                            }
                        }
                    } else if (error != null) {
                        ToastUtils.showText(error.getDesc());
                    }
                }

            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so it already points at this activity while
        // that call runs and in every listener created afterwards.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);

        // These extras decide what happens after login. url may be null, which appendUid passes
        // through unchanged and the empty check in onLoginSuccess then skips.
        judgeType = getIntent().getIntExtra("judge", 0);
        requestPageNum = getIntent().getIntExtra("requestPageNum",0);
        redirectUrl = getIntent().getStringExtra("url");
        // initView must run before initData, which writes the saved account into accountEdit.
        this.initView();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its ticks from updating the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
