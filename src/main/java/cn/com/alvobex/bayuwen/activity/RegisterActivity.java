/*
 * Runs phone-number sign-up: the user picks a dialling code, types an account, the text of an
 * image captcha, an SMS verification code and a password, and the account is created through
 * LoginSigninApi. The captcha image URL and the SMS request both carry DeviceUtil.getUuid(), and
 * canSendCode plus a 60-second CountDownTimer stop repeated SMS requests. A successful sign-up
 * stores login and coupon values, sets a JPush alias, loads the child list and only then opens
 * MainActivity. Tencent location results and the address dialog both write the shared city field
 * and post message 0 to handler, which updates the city label.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.LoginSigninApi;
import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.bayuwen.bean.LoginBean;
import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import uniform.custom.utils.AddressTools;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil.AttrInfo;
import cn.jpush.android.api.JPushInterface;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import cn.com.alvobex.old.api.CountryCodeApi;
import lib.base.app.common.api.ChildListRequest;
import lib.base.app.common.api.SendCodeApi;
import lib.app.base.core.api.ApiConfig;
import lib.app.base.core.account.AccountUtil;
import lib.base.app.common.event.EventMessage.LoginEvent;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.callback.LoginCallback;
import app.base.common.core.listener.ResultCallback;
import lib.base.app.common.util.CheckUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import core.base.app.common.util.DeviceUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import lib.base.app.common.widget.AddressPickerDialog;

import i.f.a.f.d;
import i.f.a.f.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static cn.com.alvobex.bayuwen.util.SharedPreferenceUtil.AttrInfo.COUPON_DESC;
import static cn.com.alvobex.bayuwen.util.SharedPreferenceUtil.AttrInfo.COUPON_DIALOG;
import static cn.com.alvobex.bayuwen.util.SharedPreferenceUtil.AttrInfo.IS_LOGIN_REGISTER;
import static cn.com.alvobex.bayuwen.util.SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME;

/**
 * Implements TencentLocationListener, so onLocationChanged receives the updates that startLocation
 * requests.
 */
public class RegisterActivity extends BaseActivity implements TencentLocationListener {
    public static final String TAG = RegisterActivity.class.getSimpleName();
    public EditText accountEdit;
    public EditText pwdEdit;
    public EditText verifyEdit;
    public EditText codePicEdit;
    public ImageView pwdShowView;
    public RelativeLayout codePicLayout;
    public ImageView codePicView;
    public TextView getVerifyView;
    public RelativeLayout countryLayout;
    /**
     * Cleared when the server accepts an SMS request and set again when the countdown ends, so
     * sendVerifyCode ignores taps during the 60 seconds.
     */
    public boolean canSendCode = true;
    /**
     * Holds whether the password is shown as plain text, and is flipped after each tap on the eye
     * icon.
     */
    public boolean pwdVisible = false;
    public TextView countryView;
    public TextView areaCodeView;
    /**
     * The dialling code used until the user picks a country. It is sent as country_code and shown
     * as "+86".
     */
    public String countryCode = "86";
    public i.f.a.h.a countryPicker;
    /**
     * Replaced by the server list before the picker is built. The picker callback indexes this
     * list by the chosen position, so it must stay the same list the picker was given.
     */
    public List<CountryCodeBean> countryCodes = new ArrayList<>();
    public TextView cityView;
    public TencentLocationManager locationManager;
    /**
     * Written by onLocationChanged and the address dialog, and read by handler when it sets the
     * label.
     */
    public String city;
    /**
     * The last countdown started, kept so onDestroy can cancel it.
     */
    private CountDownTimer verifyTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_register);
        // Updates are delivered on the main looper, so no callback can run before onCreate returns
        // and views are bound.
        startLocation();
        initViews();
        initData();
        needLogin = false;
    }

    private void initViews() {
        codePicLayout = (RelativeLayout) findViewById(R.id.layout_code_pic);
        codePicEdit = (EditText) findViewById(R.id.edit_code_pic);
        codePicView = (ImageView) findViewById(R.id.iv_code_pic);
        // The captcha URL depends on the device uuid, and sendVerifyCode sends the same uuid with
        // the typed captcha.
        ImageLoader.loadImage(context,codePicView, ApiConfig.getCodePicUrl(DeviceUtil.getUuid()));
        // Tapping the image loads the same URL again (see the iv_code_pic case).
        codePicView.setOnClickListener(this);
        countryLayout = (RelativeLayout) findViewById(R.id.register_country_layout);
        countryLayout.setOnClickListener(this);
        countryView = (TextView) findViewById(R.id.register_country_tv);
        areaCodeView = (TextView) findViewById(R.id.register_country_area_code);
        accountEdit = (EditText) findViewById(R.id.register_account_edit);
        pwdEdit = (EditText) findViewById(R.id.register_pwd_edit);
        verifyEdit = (EditText) findViewById(R.id.register_verify_edit);
        getVerifyView = (TextView) findViewById(R.id.register_get_verify);
        pwdShowView = (ImageView) findViewById(R.id.register_pwd_show);
        cityView = (TextView) findViewById(R.id.register_city_t);
        pwdShowView.setOnClickListener(this);
        findViewById(R.id.register_back).setOnClickListener(this);
        findViewById(R.id.register_login).setOnClickListener(this);
        findViewById(R.id.register_get_verify).setOnClickListener(this);
        findViewById(R.id.register_bt).setOnClickListener(this);
        findViewById(R.id.register_city_l).setOnClickListener(this);

    }

    private void startLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        // setInterval(60000) asks for an update every 60 seconds.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(60000).setAllowGPS(true).setQQ("10001").setRequestLevel(3);
        locationManager.requestLocationUpdates(request, this,getMainLooper());
    }

    @Override
    public void initData() {
        // The country list loads asynchronously. Until a non-empty list arrives countryPicker
        // stays null, and taps on the country row do nothing.
        new CountryCodeApi(this, new ResultCallback<List<CountryCodeBean>>() {
            @Override
            public void onResult(List<CountryCodeBean> countryCodeBeans, ErrorMsg errorMsg) {
                if(countryCodeBeans != null && countryCodeBeans.size()>0){
                    countryCodes = countryCodeBeans;
                    buildCountryPicker();
                }else if (errorMsg != null){
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, whichever view was tapped.
        String account = accountEdit.getText().toString();
        String codePic = codePicEdit.getText().toString();
        switch (v.getId()){
            case R.id.register_back://退出
            finish();
            break;
            case R.id.register_bt://注册
            String pwd = pwdEdit.getText().toString();
            String verify = verifyEdit.getText().toString();
            // Fields are checked in the order account, verification code, password. The first
            // empty one shows its hint and stops. registerAccount runs only when both CheckUtil
            // checks return true.
            if(TextUtils.isEmpty(account)){
                ToastUtil.show(ResourceUtil.getString(R.string.login_hint));
                return;
            }if(TextUtils.isEmpty(verify)){
                ToastUtil.show(ResourceUtil.getString(R.string.input_verifycode));
                return;
            }if(TextUtils.isEmpty(pwd)){
                ToastUtil.show(ResourceUtil.getString(R.string.pwd_hint));
                return;
            }
            if(CheckUtil.checkVerifyCode(verify) && CheckUtil.checkPassword(pwd))
                registerAccount(account,pwd,verify);
            break;
            case R.id.iv_code_pic://刷新验证码
            ImageLoader.loadImage(context,codePicView, ApiConfig.getCodePicUrl(DeviceUtil.getUuid()));
            break;
            case R.id.register_get_verify://获得验证码
            // Requesting an SMS needs the account and the captcha text. The password may still be
            // empty.
            if(TextUtils.isEmpty(account)){
                ToastUtil.show(ResourceUtil.getString(R.string.login_hint));
                return;
            }if(TextUtils.isEmpty(codePic)){
                ToastUtil.show(ResourceUtil.getString(R.string.input_code_pic_hint));
                return;
            }
            sendVerifyCode(account,codePic);
            break;
            case R.id.register_login://去登陆
            Intent intent = new Intent(context,LoginActivity.class);
            startActivity(intent);
            finish();
            break;
            case R.id.register_pwd_show://密码是否可见
            // If the password is currently visible it is masked again, and the icon changes to
            // match.
            if(pwdVisible){
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwdShowView.setImageResource(R.mipmap.icon_hide_psd);
            }else{
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdShowView.setImageResource(R.mipmap.icon_view_psd);

            }
            // Moves the cursor after the last character. This is skipped when the field is empty.
            String pwd1 = pwdEdit.getText().toString();
            if(!TextUtils.isEmpty(pwd1))
                pwdEdit.setSelection(pwd1.length());
            // Flipped after the switch, so the flag describes the state just applied.
            pwdVisible = !pwdVisible;
            break;
            case R.id.register_country_layout:
            if(countryPicker!=null)
                countryPicker.l();
            break;
            case R.id.register_city_l:
                new AddressPickerDialog(context, 1, new AddressPickerDialog.OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(AddressTools.ProvinceModel province, AddressTools.CityModel city, AddressTools.DistModel county) {
                        // When the chosen city text equals "市辖区", the province name is used as the
                        // city. Otherwise the city name is used.
                        if(city.getCtxt().equals("市辖区")){
                            RegisterActivity.this.city = province.getPtxt();
                        }else{
                            RegisterActivity.this.city = city.getCtxt();
                        }
                        // Uses the same handler path as location results, so the label is set the
                        // same way from both sources.
                        handler.sendEmptyMessage(0);
                    }
                });
                break;
        }
    }

    private void registerAccount(final String account, final String pwd, String verify) {
        // The loading indicator stays up until onError here, or until loginAndEnterMain's request
        // finishes.
        showLoading(true);
        new LoginSigninApi(this, account, pwd, verify,new LoginCallback() {
            @Override
            public void onSuccess(Entry entry) {
                if(entry != null && entry instanceof LoginBean){
                    // Saves the account name, the value 2 under IS_LOGIN_REGISTER and the three
                    // coupon strings from the response.
                    SharedPreferenceUtil.putValue(context,USER_LOGIN_NAME,account);
                    SharedPreferenceUtil.putValue(context,IS_LOGIN_REGISTER,2);
                    SharedPreferenceUtil.putValue(context,COUPON_DIALOG,((LoginBean) entry).getCoupon_dialog());
                    SharedPreferenceUtil.putValue(context,COUPON_DESC,((LoginBean) entry).getCoupon_desc());
                    SharedPreferenceUtil.putValue(context, AttrInfo.COUPON_BUTTON_DESC,((LoginBean) entry).getCoupon_button_desc());
                    // The alias is "zgxt_" followed by the user id. For example, uid 123 gives
                    // "zgxt_123".
                    JPushInterface.setAlias(getApplicationContext(), 0, "zgxt_" + ((LoginBean) entry).getUserinfo().getUid());
                    ((LoginBean) entry).getHaccount();
                    // The gift flag from the response decides whether a LoginEvent is posted after
                    // the child list loads.
                    loginAndEnterMain(((LoginBean) entry).isGift_bag());
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                showLoading(false);
                if(errorMsg != null)
                    showToast(errorMsg.getDesc());

            }
        });
    }

    private void loginAndEnterMain(final boolean isSendGiftBag) {
        // Navigation waits until the child list request succeeds. On error the user stays on this
        // screen with the message shown.
        new ChildListRequest(context, new ChildListCallback() {
            @Override
            public void onSuccess(List list) {
                showLoading(false);
                // LoginEvent(2) is posted before MainActivity is started. The activity is then
                // finished, so Back does not return to registration.
                if(isSendGiftBag){
                    EventBus.getDefault().post(new LoginEvent(2));
                }
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                showLoading(false);
                if(errorMsg != null)
                    showToast(errorMsg.getDesc());
            }
        });
    }

    private void sendVerifyCode(String account, String codePic) {
        // Returns while a countdown is running.
        if(!canSendCode)
            return;
        // Sends the number, the current dialling code, the typed captcha and the same uuid used to
        // build the captcha image URL.
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile_number",account);
        params.put("country_code",countryCode);
        params.put("code_pic",codePic);
        params.put("uuid", DeviceUtil.getUuid());
        new SendCodeApi(this, params, new ResultCallback<SendCodeBean>() {
            @Override
            public void onResult(SendCodeBean sendCodeBean, ErrorMsg errorMsg) {
                if(sendCodeBean != null){
                    int status = sendCodeBean.getStatus();
                    // A status of 0 counts as sent. Any other status shows the server message, if
                    // it has one.
                    if(status == 0){
                        canSendCode = false;
                        // The countdown runs 60000 ms and ticks every 1000 ms. Each label uses
                        // whole seconds by integer division, so 59400 ms left shows "59s重新获取".
                        CountDownTimer timer = new CountDownTimer(60000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                getVerifyView.setText(millisUntilFinished/1000+"s重新获取");
                            }

                            @Override
                            public void onFinish() {
                                // Restores the original label and allows another request.
                                getVerifyView.setText(R.string.get_verifycode);
                                canSendCode = true;
                            }
                        };
                        timer.start();
                        // Kept so onDestroy can cancel it.
                        verifyTimer = timer;
                    }else{
                        if(!TextUtils.isEmpty(sendCodeBean.getMsg()))
                            ToastUtil.show(sendCodeBean.getMsg());

                    }
                }else if(errorMsg != null){
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });

    }

    /**
     * Only message 0 is handled. An empty city falls back to the stored account city before the
     * label is set.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                if(TextUtils.isEmpty(city))
                    city = AccountUtil.getCity(context);
                cityView.setText(city);
            }
        }
    };

    @Override
    public String getPageTitle() {
        return "注册";
    }

    private void buildCountryPicker() {
        // options1 is the index into countryCodes. It sets the Chinese country name, countryCode
        // and the "+" label; for example, code "852" shows "+852".
        countryPicker = new i.f.a.d.a(this, new e_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                countryView.setText(countryCodes.get(options1).getName_zh());
                countryCode = countryCodes.get(options1).getPhone_code();
                areaCodeView.setText("+" + countryCode);
            }
        }).a(new d() {
            @Override
            public void a(int j, int i1, int i2) {

            }
        }).c(ResourceUtil.getColor(R.color.gray_dark)).i(ResourceUtil.getColor(R.color.blue))
                .a(2.0F)
                .a();
        // Gives the picker the list that the callback indexes.
        countryPicker.a(countryCodes);
        countryPicker.b(0);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // The located city is used only when AccountUtil has no stored city. Otherwise city is
        // left unchanged and handler falls back to the stored value.
        if(i == 0){//定位成功
            if(TextUtils.isEmpty(AccountUtil.getCity(this)))
                city = tencentLocation.getCity();
        }else{//定位失败
            // When locating fails and no city is stored, "北京市" is the default.
            if(TextUtils.isEmpty(AccountUtil.getCity(this)))
                city = "北京市";
        }
        // Posted after every update, about every 60 seconds while updates are active.
        handler.sendEmptyMessage(0);

    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates end when the screen is no longer visible.
        stopLocation();
    }

    public void stopLocation() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onDestroy() {
        // Cancels any running countdown, so no onTick or onFinish runs after the activity is
        // destroyed.
        if(verifyTimer != null)
            verifyTimer.cancel();
        super.onDestroy();
    }
}
