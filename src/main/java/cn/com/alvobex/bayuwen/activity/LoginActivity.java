/*
 * Runs the login screen in two modes, password login and SMS-code login, and one button swaps the
 * field hints, input types and visible rows between them. A login click checks the fields and
 * calls LoginSigninApi. On success the account and coupon settings are saved to preferences, a
 * RefreshEvent is posted and the push alias is set. A child-list request then picks the next
 * screen before this one finishes. Asking for an SMS code needs a picture code and the chosen
 * country code, and a 60-second CountDownTimer holds back repeat requests. The country list loads
 * asynchronously at start; four quick taps on the welcome text open a log dialog, and a button
 * shown by a stored flag switches server hosts in ApiConfig.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.LoginSigninApi;
import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.bayuwen.bean.LoginBean;
import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.bayuwen.dialog.LogDialog;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.jpush.android.api.JPushInterface;

import lib.app.base.core.api.ApiConfig;
import lib.base.app.common.api.ChildListRequest;
import cn.com.alvobex.old.api.CountryCodeApi;
import lib.base.app.common.api.SendCodeApi;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.callback.LoginCallback;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.dialog.EnvironmentDialog;
import lib.app.base.core.event.model.RefreshEvent;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.account.UserUtil;
import lib.base.app.common.util.CheckUtil;
import core.base.app.common.util.DeviceUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.widget.ProblemDialog;

import i.f.a.f.d;
import i.f.a.f.e_2;
import i.f.a.h.a;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    private static int resultCode;
    private boolean pwdVisible = false;
    private long lastClickTime = 0;
    /**
     * 为1时登录成功后打开url
     */
    private int judge = 0;
    /**
     * 登录成功后要打开的网页地址
     */
    private String url = "";

    private static int loginMode = 1;

    private ImageView pwdShowView;
    private EditText accountEdit;
    private EditText pwdEdit;
    private TextView getVerifyView;
    private TextView switchLoginModeView;
    private TextView switchEnvironmentView;
    /**
     * Written only by changeLoginMode; the login and switch-mode clicks branch on it, and in mode
     * 2 the password field holds the SMS code.
     */
    private int currentLoginMode = 1;//登录类型，1密码登录，2验证码登录
    /**
     * Cleared when a code is sent successfully and set again by the countdown's onFinish; while
     * false, requestVerifyCode returns without sending anything.
     */
    private boolean codeEnabled = true;
    /**
     * Read from the intent extra of the same name; the value 1 makes jumpAfterLogin skip starting
     * MainActivity.
     */
    private int requestPageNum = 0;//登录成功后要跳转的页面code
    private TextView countryNameView;
    private TextView countryCodeView;
    private RelativeLayout countryAreaLayout;
    private View countryCodeLine;
    private View countryAreaLine;
    private TextView welcomeView;
    /**
     * Sent as country_code with each SMS request, and replaced by the phone code of the entry
     * picked in the country list.
     */
    private String countryCode = "86";
    /**
     * Replaced by the non-empty list from CountryCodeApi; the country selection listener indexes
     * into it.
     */
    private List<CountryCodeBean> countryCodes = new ArrayList<>();
    /**
     * Stays null until a non-empty country list has loaded, so taps on the country row do nothing
     * before then.
     */
    private a countryPicker;

    private ImageView codePicImage;
    private EditText codePicEdit;
    private RelativeLayout codePicLayout;

    private final static int maxCodeClicks = 5;
    /**
     * With maxCodeClicks at 5 this is 4, the length of welcomeClickTimes and so the number of taps
     * the welcome gesture needs.
     */
    private final static int debugClickCount = maxCodeClicks - 1;
    private final static long debugClickWindowMs = 3000;

    private LogDialog logDialog;
    /**
     * Holds the uptime of the last four welcome taps, oldest first; every slot starts at zero.
     */
    private long[] welcomeClickTimes = new long[debugClickCount];
    /**
     * Holds the latest SMS countdown so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected void onDestroy() {
        // timer is null until a code has been sent; cancelling stops later tick and finish
        // callbacks from writing to getVerifyView after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_login);
        // Missing extras default to 0; url becomes null when absent, which appendUid and the
        // emptiness check in jumpAfterLogin handle.
        judge = getIntent().getIntExtra("judge", 0);
        requestPageNum = getIntent().getIntExtra("requestPageNum", 0);
        url = getIntent().getStringExtra("url");
        // Views must be found before initData runs, because it writes the saved account into
        // accountEdit.
        initViews();
        initData();
        pageFlag = false;
    }

    @Override
    public String getPageTitle() {
        return "登录";
    }

    @Override
    public void initData() {
        // Prefills the account saved by the last successful login and puts the cursor at its end.
        String name = SharedPreferenceUtil.get(mContext, SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME, "");
        if (!TextUtils.isEmpty(name)) {
            accountEdit.setText(name);
            accountEdit.setSelection(name.length());
        }

        // The country list arrives asynchronously; an empty list with no error shows nothing and
        // leaves countryPicker null.
        new CountryCodeApi(this, new ResultCallback<List<CountryCodeBean>>() {
            @Override
            public void onResult(List<CountryCodeBean> list, ErrorMsg errorMsg) {
                if (list != null && list.size() > 0) {
                    countryCodes = list;
                    showCountryPicker();
                } else if (errorMsg != null) {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    private void initViews() {
        codePicLayout = (RelativeLayout) findViewById(R.id.layout_code_pic);
        codePicEdit = (EditText) findViewById(R.id.edit_login_code_pic);
        codePicImage = (ImageView) findViewById(R.id.iv_code_pic);
        // The picture-code image is requested with the device uuid, the same value
        // requestVerifyCode sends as uuid; tapping the image loads it again.
        ImageLoader.loadImage(mContext, codePicImage, ApiConfig.getCodePicUrl(DeviceUtil.getUuid()));
        codePicImage.setOnClickListener(this);

        countryAreaLayout = (RelativeLayout) findViewById(R.id.login_country_area_layout);
        welcomeView = (TextView) findViewById(R.id.welcome);
        countryAreaLayout.setOnClickListener(this);

        countryNameView = (TextView) findViewById(R.id.login_country_tv);

        countryAreaLine = findViewById(R.id.login_country_area_line);

        countryCodeView = (TextView) findViewById(R.id.login_country_area_code);

        countryCodeLine = findViewById(R.id.login_country_area_code_line);
        accountEdit = (EditText) findViewById(R.id.login_account_edit);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_edit);
        pwdShowView = (ImageView) findViewById(R.id.login_pwd_show);

        getVerifyView = (TextView) findViewById(R.id.get_verify);
        getVerifyView.setOnClickListener(this);

        findViewById(R.id.login_back).setOnClickListener(this);

        switchLoginModeView = (TextView) findViewById(R.id.switch_login_mode);
        switchLoginModeView.setOnClickListener(this);

        switchEnvironmentView = (TextView) findViewById(R.id.switch_environment);
        switchEnvironmentView.setOnClickListener(this);
        welcomeView.setOnClickListener(this);

        // The environment switch is made visible only when this stored flag is true; otherwise it
        // keeps the visibility set in the layout.
        if (SharedPreferenceUtil.get(this, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, false)) {
            switchEnvironmentView.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_problem).setOnClickListener(this);

        findViewById(R.id.login).setOnClickListener(this);
        pwdShowView.setOnClickListener(this);
    }

    private long[] unusedClickTimes = new long[maxCodeClicks];

    /**
     * Dispatches the clicks registered in initViews by view id, after the base class has handled
     * the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The phone number and the picture code must both be non-empty before an SMS code is
            // requested; a toast shows the hint for the first one missing.
            case R.id.get_verify:
                String mobile = accountEdit.getText().toString();
                String codePic = codePicEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.show(ResourceUtil.getString(R.string.login_hint));
                    return;
                }
                if (TextUtils.isEmpty(codePic)) {
                    ToastUtil.show(ResourceUtil.getString(R.string.input_code_pic_hint));
                    return;
                }
                requestVerifyCode(mobile, codePic);
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.login_forget:
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
            // Registration replaces this screen, whereas the forgot-password screen is opened on
            // top of it.
            case R.id.login_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
                break;
            case R.id.iv_code_pic:
                ImageLoader.loadImage(mContext, codePicImage, ApiConfig.getCodePicUrl(DeviceUtil.getUuid()));
                break;
            case R.id.login_country_area_layout:
                if (countryPicker != null) {
                    countryPicker.l();
                }
                break;
            case R.id.login:
                String account = accountEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                // Mode 1 sends account and password as LOGIN; mode 2 reuses the password field for
                // the SMS code and sends FAST_LOGIN. Each goes ahead only when its CheckUtil test
                // returns true.
                switch (currentLoginMode) {
                    case 1: //密码登录
                        if (TextUtils.isEmpty(account)) {
                            ToastUtil.show(ResourceUtil.getString(R.string.login_hint));
                            return;
                        }

                        if (TextUtils.isEmpty(pwd)) {
                            ToastUtil.show(ResourceUtil.getString(R.string.pwd_hint));
                            return;
                        }
                        if (CheckUtil.checkPassword(pwd)) {
                            loginWithCredentials(LoginSigninApi.GetUserType.LOGIN, account, pwd);
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(account)) {
                            ToastUtil.show(ResourceUtil.getString(R.string.login_hint));
                            return;
                        }

                        if (TextUtils.isEmpty(pwd)) {
                            ToastUtil.show(ResourceUtil.getString(R.string.input_verifycode));
                            return;
                        }
                        if (CheckUtil.checkVerifyCode(pwd)) {
                            loginWithCredentials(LoginSigninApi.GetUserType.FAST_LOGIN, account, pwd);
                        }
                        break;
                }
                break;
            case R.id.switch_login_mode:
                // Flips between the two modes; changeLoginMode updates both currentLoginMode and
                // the views.
                switch (currentLoginMode) {
                    case 1: //切换到验证码登录状态
                        changeLoginMode(2);
                        break;
                    case 2:
                        changeLoginMode(1);
                        break;
                }
                break;
            case R.id.login_pwd_show:
                togglePasswordVisible();
                break;
            case R.id.login_problem:
                new ProblemDialog(mContext, new ProblemDialog.Callback() {
                    @Override
                    public void onProblemSelected(int type) {
                    }
                });
                break;
            case R.id.switch_environment:
                //显示环境选择弹窗
                new EnvironmentDialog(this, new EnvironmentDialog.Callback() {
                    @Override
                    public void onEnvironmentSelected(int type) {
                        // Each case points ApiConfig.baseUrl at another host and stores the type
                        // under HOST_TYPE; cases 2 and 3 leave mallUrl as it was, and any other
                        // type changes nothing.
                        switch (type) {
                            case 0:
                                ApiConfig.baseUrl = "https://api.school.example/v2";
                                ApiConfig.mallUrl = "https://api.mall.language.example";
                                SharedPreferenceUtil.put(tag, SharedPreferenceUtil.AttrInfo.HOST_TYPE, type);
                                break;
                            case 1:
                                ApiConfig.baseUrl = "http://api.dev.school.example/v2";
                                ApiConfig.mallUrl = "http://shop.learning.example";
                                SharedPreferenceUtil.put(tag, SharedPreferenceUtil.AttrInfo.HOST_TYPE, type);
                                break;
                            case 2:
                                ApiConfig.baseUrl = "http://auth.school.example/v2";
                                SharedPreferenceUtil.put(tag, SharedPreferenceUtil.AttrInfo.HOST_TYPE, type);
                                break;
                            case 3:
                                ApiConfig.baseUrl = "http://203.0.113.43:8081/v2";
                                SharedPreferenceUtil.put(tag, SharedPreferenceUtil.AttrInfo.HOST_TYPE, type);
                                break;
                            case 4:
                                ApiConfig.baseUrl = "http://api.dev.school.example/v2";
                                ApiConfig.mallUrl = "http://api.mall.reading.example";
                                SharedPreferenceUtil.put(tag, SharedPreferenceUtil.AttrInfo.HOST_TYPE, type);
                                break;
                            case 5:
                                ApiConfig.baseUrl = "http://api.43.staging.example/v2";
                                ApiConfig.mallUrl = "http://shop.learning.example";
                                SharedPreferenceUtil.put(tag, SharedPreferenceUtil.AttrInfo.HOST_TYPE, type);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.welcome: {
                // Shifts the tap times one slot left, dropping the oldest, and stores the new tap
                // at the end. The dialog opens when the oldest of the four stored taps is within
                // 1000 ms of the newest. Taps at 10000, 10300, 10600 and 10900 give 10000 >= 9900,
                // so it opens; a first tap at 9800 would not.
                System.arraycopy(welcomeClickTimes, 1, welcomeClickTimes,
                        0, welcomeClickTimes.length - 1);
                welcomeClickTimes[welcomeClickTimes.length - 1] = SystemClock.uptimeMillis();
                if (welcomeClickTimes[0] >= (welcomeClickTimes[welcomeClickTimes.length - 1] - 1000)) {
                    // The dialog is created once and reused on later gestures.
                    if (null == logDialog) {
                        logDialog = new LogDialog(LoginActivity.this);
                    }
                    logDialog.setLogEnabled(true);
                    logDialog.showDialog();
                }
            }
        }
    }

    private void showCountryPicker() {
        // The listener treats v1 as an index into countryCodes and copies that entry's name_zh and
        // phone code into the views, so phone code 86 shows as +86. The new countryCode is what
        // later SMS requests send.
        countryPicker = new i.f.a.d.a(this, new e_2() {
            @Override
            public void a(int v1, int v2, int v3, View v) {
                countryNameView.setText(countryCodes.get(v1).getName_zh());
                countryCode = countryCodes.get(v1).getPhone_code();
                countryCodeView.setText("+" + countryCode);
            }
        }).a(new d() {
            @Override
            public void a(int pos, int v2, int v3) {
            }
        }).c(ResourceUtil.getColor(R.color.gray_dark)).i(ResourceUtil.getColor(R.color.blue)).a(2.0F).a();
        countryPicker.a(countryCodes);
        countryPicker.b(0);
    }

    private void togglePasswordVisible() {
        // The branch tests the state before the toggle, which is flipped last. Visible turns to
        // masked with the hide icon, and masked turns to plain text with the view icon.
        if (pwdVisible) {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdShowView.setImageResource(R.mipmap.icon_hide_psd);
        } else {
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pwdShowView.setImageResource(R.mipmap.icon_view_psd);
        }
        // Changing the input type can move the cursor, so it is put back at the end of any typed
        // text.
        String pwd = pwdEdit.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            pwdEdit.setSelection(pwd.length());
        }
        pwdVisible = !pwdVisible;
    }

    /**
     * 显示环境切换开关
     */
    public void showEnvironmentSwitch() {
        switchEnvironmentView.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 1 masks the field, shows the eye toggle and hides the picture code, the get-code button
     * and the country rows; mode 2 does the reverse and shows the field as plain text. pwdVisible
     * is set to match so a later toggle starts from the right state. Any other value changes
     * currentLoginMode without touching the views.
     */
    private void changeLoginMode(int type) {
        currentLoginMode = type;
        switch (type) {
            case 1:
                codePicLayout.setVisibility(View.GONE);
                pwdEdit.setHint(ResourceUtil.getString(R.string.pwd_hint));
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdShowView.setImageResource(R.mipmap.icon_hide_psd);
                pwdVisible = false;
                getVerifyView.setVisibility(View.GONE);
                pwdShowView.setVisibility(View.VISIBLE);

                switchLoginModeView.setText(ResourceUtil.getString(R.string.switch_code_login));
                countryAreaLayout.setVisibility(View.GONE);
                countryAreaLine.setVisibility(View.GONE);
                countryCodeView.setVisibility(View.GONE);
                countryCodeLine.setVisibility(View.GONE);
                break;

            case 2:
                codePicLayout.setVisibility(View.VISIBLE);
                pwdEdit.setHint(ResourceUtil.getString(R.string.input_verifycode));
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdVisible = true;
                getVerifyView.setVisibility(View.VISIBLE);
                pwdShowView.setVisibility(View.GONE);

                switchLoginModeView.setText(ResourceUtil.getString(R.string.switch_password_login));
                countryAreaLayout.setVisibility(View.VISIBLE);
                countryAreaLine.setVisibility(View.VISIBLE);
                countryCodeView.setVisibility(View.VISIBLE);
                countryCodeLine.setVisibility(View.VISIBLE);
                break;


        }
    }

    private void requestVerifyCode(String mobile, String codePic) {
        // Drops the request while a countdown is running.
        if (!codeEnabled) return;
        // The request carries the phone number, the selected country code, the typed picture code
        // and the device uuid used to load the picture.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile_number", mobile);
        params.put("country_code", countryCode);
        params.put("code_pic", codePic);
        params.put("uuid", DeviceUtil.getUuid());
        new SendCodeApi(this, params, new ResultCallback<SendCodeBean>() {
            @Override
            public void onResult(SendCodeBean sendCode, ErrorMsg errorMsg) {
                if (sendCode != null) {
                    // Status 0 starts a 60 s countdown with 1 s ticks. Each tick shows the whole
                    // seconds left, so 42500 ms remaining shows 42, and onFinish restores the
                    // label and allows requests again. Other statuses only show the server message
                    // when it is non-empty.
                    if (sendCode.getStatus() == 0) {
                        codeEnabled = false;
                        timer = new CountDownTimer(60000L, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                getVerifyView.setText(millisUntilFinished / 1000 + "s重新获取");
                            }

                            @Override
                            public void onFinish() {
                                getVerifyView.setText(R.string.get_verifycode);
                                codeEnabled = true;
                            }
                        };
                        timer.start();
                    } else if (!TextUtils.isEmpty(sendCode.getMsg())) {
                        ToastUtil.show(sendCode.getMsg());
                    }
                } else if (errorMsg != null) {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    private void loginWithCredentials(LoginSigninApi.GetUserType loginMode, final String account, final String password) {
        // The loading indicator stays up through a successful login and is hidden by
        // jumpAfterLogin's callbacks; only a login error hides it here.
        showLoading(true);

        new LoginSigninApi(this, loginMode, account, password, new LoginCallback() {
            @Override
            public void onLoginSuccess(Entry entry) {
                // Only a LoginBean result is acted on.
                if (entry != null && entry instanceof LoginBean) {
                    //记住账号
                    SharedPreferenceUtil.put(mContext, SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME, account);
                    // These preferences are written before the child-list request, so they stay
                    // set even if that request fails.
                    SharedPreferenceUtil.put(mContext, SharedPreferenceUtil.AttrInfo.IS_LOGIN_REGISTER, 1);
                    SharedPreferenceUtil.put(mContext, SharedPreferenceUtil.AttrInfo.COUPON_DIALOG, ((LoginBean) entry).getCoupon_dialog());
                    SharedPreferenceUtil.put(mContext, SharedPreferenceUtil.AttrInfo.COUPON_DESC, ((LoginBean) entry).getCoupon_desc());
                    SharedPreferenceUtil.put(mContext, SharedPreferenceUtil.AttrInfo.COUPON_BUTTON_DESC, ((LoginBean) entry).getCoupon_button_desc());
                    // Posts a RefreshEvent on the default EventBus so subscribers can react to the
                    // new login.
                    EventBus.getDefault().post(new RefreshEvent());
                    // 设置alias
                    JPushInterface.setAlias(getApplicationContext(), 0, "zgxt_" + ((LoginBean) entry).getUserinfo().getUid());

                    ((LoginBean) entry).getHaccount();
                    // The next screen is chosen only after the child list has loaded.
                    jumpAfterLogin();
                }
            }

            @Override
            public void onLoginError(ErrorMsg errorMsg) {
                // Hides the loading indicator and shows the error's description; the entered
                // values stay in the form.
                showLoading(false);
                showMessage(errorMsg.getDesc());
            }
        });
    }

    private void jumpAfterLogin() {
        new ChildListRequest(mContext, new ChildListCallback() {
            @Override
            public void onChildListLoaded(List list) {
                showLoading(false);

                // requestPageNum 1 skips starting MainActivity; any other value starts it.
                if (requestPageNum != 1) {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                // finish() only schedules the close, so the web page can still be started from
                // this activity afterwards.
                finish();
                // With judge 1 the target url gets a uid parameter and opens in WebActivity; a
                // null or empty url opens nothing.
                if (judge == 1) {
                    url = appendUid(url);
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                        intent.putExtra("WebActivity_data", url);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onChildListError(ErrorMsg errorMsg) {
                showLoading(false);
                // On failure the user stays on the login screen with the message, even though the
                // login succeeded and was saved.
                if (errorMsg != null) {
                    showMessage(errorMsg.getDesc());
                }
            }
        });

    }

    /**
     * Adds the current uid as a query parameter, so page becomes page?uid=42 and page?id=1 becomes
     * page?id=1&uid=42. A url that already contains the text uid anywhere only gets a ? if it had
     * none. Null or empty input comes back unchanged.
     */
    private String appendUid(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("?")) {
                url += "?";
            }

            if (!url.contains("uid")) {
                if (!url.endsWith("?")) {
                    url += "&uid=" + UserUtil.getUid(mContext);
                } else {
                    url += "uid=" + UserUtil.getUid(mContext);
                }
            }

        }

        return url;
    }

    private void finishWithResult() {
        MyApplication.loginFinished = true;
        setResult(resultCode);
        finish();
    }
}
