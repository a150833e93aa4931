/*
 * Runs the phone-number registration screen: the user picks a country dialling code, a city and a
 * password, requests an SMS code gated by a picture captcha, then submits. The country list is
 * fetched when the screen opens, and the picker exists only after a non-empty list arrives. The
 * city comes from the location SDK, a saved preference or an address popup, and every route ends
 * by posting message 0 to cityHandler, which refreshes the label. A successful registration stores
 * login details in shared preferences, then runs a second request in fetchGiftBag, whose callbacks
 * dismiss the loading dialog and close the screen.
 */
package cn.com.alvobex.old.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.api.LoginSigninApi;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.AddChildRequest;
import cn.com.alvobex.old.api.SendCodeRequest;
import cn.com.alvobex.old.api.CountryCodeApi;
import cn.com.alvobex.bayuwen.bean.CountryCodeBean;
import cn.com.alvobex.old.bean.LoginBean;
import cn.com.alvobex.old.bean.SendCodeBean;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.CommonUtil;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.view.AddressPopWindow;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectChangeListener;
import pass.uniform.custom.widget.pickview.pickerview.listener.OnOptionsSelectListener;

import pass.uniform.custom.widget.pickview.pickerview.builder.OptionsPickerBuilder;
import pass.uniform.custom.widget.pickview.pickerview.view.OptionsPickerView;

import uniform.custom.utils.AddressTools;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements TencentLocationListener {
    private RelativeLayout countryLayout;
    private TextView getVerifyText;
    private ImageView pwdShowIcon;
    // 是否可以发送验证码
    private boolean canSendCode = true;
    /**
     * Created only after the server accepts a send-code request, so it stays null until then;
     * onDestroy cancels it if present.
     */
    private CountDownTimer verifyTimer;
    /**
     * Starts false and is flipped on every press of the show-password icon, so it selects which of
     * the two input types the next press applies.
     */
    private boolean pwdVisible = false;
    private TextView countryNameTv;
    private TextView countryCodeTv;
    private OptionsPickerView optionsPicker;
    /**
     * Default dialling code sent with send-code requests until the user confirms a country in the
     * picker.
     */
    private String countryCode = "86";
    /**
     * Replaced by the server list in initData; the picker reads entries by the selected index.
     */
    private List<CountryCodeBean> countryCodes = new ArrayList<>();
    private EditText accountEdit;
    private EditText pwdEdit;
    private EditText verifyEdit;
    private TextView cityText;
    /**
     * Shared by the location callback, the address popup and cityHandler; it may be empty, in
     * which case cityHandler falls back to the saved city.
     */
    private String city;
    private TencentLocationManager locationManager;
    private ImageView picCodeImage;
    private EditText picCodeEdit;

    @SuppressLint("HandlerLeak")
    private Handler cityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For example, if a city is already saved and a location fix arrives,
            // onLocationChanged leaves city empty, so this branch shows the saved city.
            if (msg.what == 0) {
                if (TextUtils.isEmpty(city)) {
                    city = AppPrefs.getCity(context);
                }
                cityText.setText(city);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned first so that helpers and callbacks later in onCreate that read context already
        // have this activity.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_register);
        // Requested before the views are found; updates come through the main looper, which cannot
        // run them until onCreate returns, so cityText is set by then.
        startLocation();
        initViews();
        initData();
    }


    /**
     * 注册账号
     *
     * @param account  :账号
     * @param password :密码
     * @param code:    验证码
     */
    private void registerAccount(final String account, final String password, String code) {
        // On success this dialog is not dismissed here but by fetchGiftBag's callbacks, which run
        // after the second request.
        showLoadingCancelable(true);

        new LoginSigninApi(this, account, password, code, new FetchEntryListener() {
            @Override
            public void onError(ErrorMsg errorMsg) {
                showLoadingCancelable(false);
                if (errorMsg != null) {
                    showToast(errorMsg.getDesc());
                }
            }

            @Override
            public void onEntryLoaded(Entry entry) {
                // Only a LoginBean result saves the session; any other entry leaves preferences
                // untouched and does not call fetchGiftBag.
                if (entry != null && entry instanceof LoginBean) {
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.USER_LOGIN_NAME, account);
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.USER_TOKEN, ((LoginBean) entry).getToken());
                    SharedPreferenceUtil.putBoolean(context, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, true);
                    // 2=注册
                    SharedPreferenceUtil.putInt(context, SharedPreferenceUtil.AttrInfo.IS_LOGIN_REGISTER, 2);
                    SharedPreferenceUtil.putInt(context, SharedPreferenceUtil.AttrInfo.COUPON_DIALOG, ((LoginBean) entry).getCoupon_dialog());
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.COUPON_DESC, ((LoginBean) entry).getCoupon_desc());
                    SharedPreferenceUtil.putString(context, SharedPreferenceUtil.AttrInfo.COUPON_BUTTON_DESC, ((LoginBean) entry).getCoupon_button_desc());
                    ((LoginBean) entry).getHaccount();
                    // The gift-bag flag is passed on so the follow-up request can decide whether
                    // to post the event after it completes.
                    fetchGiftBag(((LoginBean) entry).isGift_bag());
                }

            }
        });

    }

    private void hideKeyboard(IBinder token) {
        // The token comes from the focused view; a null token means there is no window to hide the
        // keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void fetchGiftBag(boolean is_gift_bag) {
        // Both callbacks dismiss the loading dialog, but only a loaded list closes the screen; on
        // an error the user stays here with a toast.
        new AddChildRequest(context, new FetchEntryListListener() {
            @Override
            public void onError(ErrorMsg errorMsg) {
                showLoadingCancelable(false);
                if (errorMsg != null) {
                    showToast(errorMsg.getDesc());
                }
            }

            @Override
            public void onEntryListLoaded(List list) {
                showLoadingCancelable(false);
                // LimitHolder(2) is posted on the default EventBus only when the server marked a
                // gift bag, so subscribers elsewhere react to it after this screen finishes.
                if (is_gift_bag) {
                    EventBus.getDefault().post(new LimitHolder(2));
                }
                finish();

            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch-down is checked, so drags and lifts never hide the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutside returns true only for a non-null EditText, so v is non-null when
            // getWindowToken is called.
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds in window coordinates and returns true only
     * when the focused view is an EditText and the point lies outside it.
     */
    private boolean isTouchOutside(View view, MotionEvent ev) {
        if (view != null && (view instanceof EditText)) {
            int[] coordinate = {0, 0};
            view.getLocationInWindow(coordinate);
            int left = coordinate[0];
            int top = coordinate[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, a field at left 40, top 200, width 300 and height 50 spans 40 to 340 and
            // 200 to 250; a touch at (100, 220) is inside, and one at (100, 260) is outside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点在EditText的里面
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    private void initCountryPicker() {
        // Confirming a row sets both the visible country name and the countryCode sent with later
        // send-code requests.
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                countryNameTv.setText(countryCodes.get(options1).getName_zh());
                countryCode = countryCodes.get(options1).getPhone_code();
                countryCodeTv.setText("+" + countryCode);
            }

        });

        pickerBuilder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {

            }
        });

        pickerBuilder.setNormalTextColor(ResourceUtils.getColor(R.color.gray_dark));
        pickerBuilder.setSelectedTextColor(ResourceUtils.getColor(R.color.blue));
        pickerBuilder.setLineSpacingMultiplier(2.0f);

        optionsPicker = pickerBuilder.build();
        optionsPicker.setPicker(countryCodes);
        // Highlights the first row, but countryCode keeps its current value until the user
        // confirms a selection.
        optionsPicker.setSelectOptions(0);

    }


    @Override
    protected void initData() {
        // The picker is built only when this returns a non-empty list; if it never does,
        // optionsPicker stays null and tapping the country row does nothing.
        new CountryCodeApi(this, new FetchResultListener<List<CountryCodeBean>>() {
            @Override
            public void onResult(List<CountryCodeBean> countryCodeBeans, ErrorMsg errorMsg) {

                if (countryCodeBeans != null && countryCodeBeans.size() > 0) {
                    countryCodes = countryCodeBeans;
                    initCountryPicker();
                } else if (errorMsg != null) {
                    ToastUtils.t(errorMsg.getDesc());
                }

            }
        });
    }


    private void initViews() {
        RelativeLayout layout_pic_code = findViewById(R.id.layout_code_pic);
        picCodeEdit = findViewById(R.id.edit_code_pic);
        picCodeImage = findViewById(R.id.iv_code_pic);
        // The captcha image is loaded without caching, so every load, including the refresh when
        // the image is tapped, asks the server for a new picture.
        GlideImageLoader.loadWithoutCache(context, picCodeImage, ApiUrls.captchaUrl(StatisticsHelper.getChannel(App.getInstance().app)));
        picCodeImage.setOnClickListener(this);
        countryLayout = findViewById(R.id.register_country_layout);
        countryLayout.setOnClickListener(this);
        countryNameTv = findViewById(R.id.register_country_tv);
        countryCodeTv = findViewById(R.id.register_country_area_code);
        accountEdit = findViewById(R.id.register_account_edit);
        pwdEdit = findViewById(R.id.register_pwd_edit);
        verifyEdit = findViewById(R.id.register_verify_edit);
        getVerifyText = findViewById(R.id.register_get_verify);
        pwdShowIcon = findViewById(R.id.register_pwd_show);
        cityText = findViewById(R.id.register_city_t);
        pwdShowIcon.setOnClickListener(this);
        findViewById(R.id.register_back).setOnClickListener(this);
        findViewById(R.id.register_login).setOnClickListener(this);
        findViewById(R.id.register_get_verify).setOnClickListener(this);
        findViewById(R.id.register_bt).setOnClickListener(this);
        findViewById(R.id.register_city_l).setOnClickListener(this);
    }

    private void startLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        // Asks for an update every 60 * 1000 ms, that is once a minute, with GPS allowed; the
        // callbacks go to this activity on the main looper.
        TencentLocationRequest request = TencentLocationRequest.create().setInterval(60 * 1000).setAllowGPS(true).setQQ("10001").setRequestLevel(3);
        locationManager.requestLocationUpdates(request, this, getMainLooper());
    }

    public void stopLocation() {
        // Removes this activity as listener; it is called from onStop.
        locationManager.removeUpdates(this);
    }


    @Override
    public void onClick(View v) {
        // Both fields are read on every click, before the switch, so the send-code and register
        // branches see the same text values.
        String phoneNumber = accountEdit.getText().toString();
        String picCode = picCodeEdit.getText().toString();
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;

            case R.id.register_country_layout:
                // Null until the country list has loaded, so an early tap is ignored.
                if (optionsPicker != null) {
                    optionsPicker.show();
                }
                break;

            case R.id.register_login:
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                break;

            case R.id.register_get_verify:
                // Both fields must be non-empty before a code is requested, because the server
                // request needs the phone number and the captcha text together.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.t(ResourceUtils.getString2(R.string.login_hint));
                    return;
                }
                if (TextUtils.isEmpty(picCode)) {
                    ToastUtils.t(ResourceUtils.getString2(R.string.input_code_pic_hint));
                    return;
                }
                sendVerifyCode(phoneNumber, picCode);

                break;

            case R.id.register_bt: // 注册账户
                String pwdString = pwdEdit.getText().toString();
                String verifyCode = verifyEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.t(ResourceUtils.getString2(R.string.login_hint));
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.t(ResourceUtils.getString2(R.string.input_verifycode));
                    return;
                }
                if (TextUtils.isEmpty(pwdString)) {
                    ToastUtils.t(ResourceUtils.getString2(R.string.pwd_hint));
                    return;
                }

                // After the empty checks show their own toasts, these two checks return without a
                // message from this method when the code or password format is rejected.
                if (!CommonUtil.isValidCode(verifyCode)) {
                    return;
                }
                if (!CommonUtil.isValidPassword(pwdString)) {
                    return;
                }
                // 注册账户
                registerAccount(phoneNumber, pwdString, verifyCode);

                break;

            case R.id.register_pwd_show: // 显示密码
                // The current state decides the switch: when visible, the first input type and the
                // hide icon are applied, then the flag is flipped.
                if (pwdVisible) {
                    pwdEdit.setInputType(129);
                    pwdShowIcon.setImageResource(R.mipmap.icon_hide_psd);
                } else {
                    pwdEdit.setInputType(145);
                    pwdShowIcon.setImageResource(R.mipmap.icon_view_psd);
                }
                pwdVisible = !pwdVisible;
                break;
            case R.id.register_city_l:
                new AddressPopWindow(context, 1, new AddressPopWindow.OnAddressCListener() {

                    @Override
                    public void onAddressSelected(AddressTools.ProvinceModel province, AddressTools.CityModel city, AddressTools.DistModel district) {
                        // When the chosen city entry equals the literal "市辖区", the province name
                        // is used as the city instead.
                        if (city.getCtxt().equals("市辖区")) {
                            RegisterActivity.this.city = province.getPtxt();
                        } else {
                            RegisterActivity.this.city = city.getCtxt();
                        }
                        // The popup callback only sets the field; the label is updated through
                        // cityHandler.
                        cityHandler.sendEmptyMessage(0);
                    }
                });
                break;
            case R.id.iv_code_pic:
                // Tapping the image reloads it from the same URL, which gives a new captcha
                // without leaving the screen.
                GlideImageLoader.loadWithoutCache(context, picCodeImage, ApiUrls.captchaUrl(StatisticsHelper.getChannel(App.getInstance().app)));
                break;
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // A fix replaces city only when no city is saved in preferences; on an error the literal
        // "北京市" is used, again only when nothing is saved.
        if (error == TencentLocation.ERROR_OK) { // 定位成功
            if (TextUtils.isEmpty(AppPrefs.getCity(this))) {
                city = location.getCity();
            }
        } else {
            if (TextUtils.isEmpty(AppPrefs.getCity(this))) {
                city = "北京市";
            }
        }
        // Posted for every update, whether or not city changed, so the label falls back to the
        // saved city when city is still empty.
        cityHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the label after the activity is
        // destroyed.
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    /**
     * 发送验证码
     *
     * @param phone
     * @param picCode
     */
    private void sendVerifyCode(String phone, String picCode) {
        // While the countdown runs this is false, so another tap on the button does nothing, with
        // no message shown.
        if (canSendCode) {

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile_number", phone);
            params.put("country_code", countryCode);
            params.put("code_pic", picCode);
            // The same channel value that builds the captcha URL is sent as uuid, so this request
            // carries the same value as the captcha image the user typed from.
            params.put("uuid", StatisticsHelper.getChannel(App.getInstance().app));

            new SendCodeRequest(this, params, new FetchResultListener<SendCodeBean>() {
                @Override
                public void onResult(SendCodeBean sendCodeBean, ErrorMsg errorMsg) {
                    if (sendCodeBean != null) {
                        if (sendCodeBean.getStatus() == 0) {
                            // Blocking starts only after the server reports status 0; a non-zero
                            // status or a transport error leaves sending allowed and only shows a
                            // toast.
                            canSendCode = false;
                            verifyTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The label counts down in whole seconds by integer division;
                                    // for example, 45300 ms left gives 45 followed by the literal
                                    // suffix. onFinish restores the label and allows sending again
                                    // after 60000 ms.
                                    getVerifyText.setText(millisUntilFinished / 1000 + "s重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    getVerifyText.setText(R.string.get_verifycode);
                                    canSendCode = true;
                                }
                            }.start();
                        } else {
                            if (!TextUtils.isEmpty(sendCodeBean.getMsg())) {
                                ToastUtils.t(sendCodeBean.getMsg());
                            }
                        }
                    } else if (errorMsg != null) {
                        ToastUtils.t(errorMsg.getDesc());
                    }
                }
            });
        }
    }

}
