/*
 * Hosts a three-tab home screen: course report, course selection and personal. All three fragments
 * are created up front and shown or hidden inside one container. onCreate sets up location, push
 * and the fragments, then starts the app-control, child-list, user-info and wish-info requests,
 * whose results go into shared preferences, fields or EventBus posts. Tabs change on tab clicks,
 * on "Main_frag_no" in a new Intent, and on a SwitchToCourseTabEvent received while EventBus is
 * registered, from onStart until onDestroy. A floating view is placed above the bottom tab on
 * resume, and leaving by the back key takes a second press.
 */
package cn.com.alvobex.old.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.AddChildRequest;
import cn.com.alvobex.old.api.UrlConfigRequest;
import cn.com.alvobex.old.api.UserInfoRequest;
import cn.com.alvobex.old.api.WishInfoRequest;
import cn.com.alvobex.old.bean.UrlBean;
import cn.com.alvobex.old.bean.WishInfoBean;
import cn.com.alvobex.old.cc.util.SettingPrefs;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.data.UserManager;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.event.SwitchToCourseTabEvent;
import cn.com.alvobex.old.fragment.CourseTrackingFragment;
import cn.com.alvobex.old.fragment.MyselfFragment;
import cn.com.alvobex.old.fragment.XuankeHomeFragment;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.push.PushHelper;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.util.ScanResultOpener;
import cn.com.alvobex.old.view.floating.FloatingViewHelper;
import cn.jzvd.Jzvd;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class MainActivity extends BaseActivity implements TencentLocationListener {


    //=========================private property==============================
    private List<ChildModel> childList = new ArrayList<>();
    /**
     * Ordered to match tabViews: 0 report, 1 course selection, 2 personal. switchTab indexes both
     * arrays with the same value.
     */
    private Fragment[] fragments;
    private LinearLayout bottomTab;
    private LinearLayout[] tabViews;
    /**
     * Index of the visible tab in fragments and tabViews. It is set by setupLoggedInTab,
     * setupGuestTab and switchTab.
     */
    private int currentIndex;

    private CourseTrackingFragment reportFragment;     //进度报告
    private XuankeHomeFragment selectFragment;             //选课
    private MyselfFragment myFragment;                //个人
    private boolean isLoggedIn;                         //登录与否

    /**
     * Created in initLocation; requestLocation and stopLocation both do nothing while it is null.
     */
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;


    //================发送url网络请求============================================
    private void fetchAppControl() {
        // On a non-null result that has app-control data, stores the coupon banner value in
        // preferences, then posts LimitHolder(7). When the result is null, the error's description
        // is shown as a toast.
        new UrlConfigRequest(this, new FetchResultListener<UrlBean>() {
            @Override
            public void onResult(UrlBean entry, ErrorMsg error) {
                if (entry != null) {
                    if (entry.getApp_controll() != null) {
                        int couBanner = entry.getApp_controll().getCoupon_banner();
                        SharedPreferenceUtil.putInt(context, SharedPreferenceUtil.AttrInfo.COUPON_BANNER, couBanner);
                        // Posted after the preference is written, so a subscriber that reads
                        // COUPON_BANNER sees the new value.
                        EventBus.getDefault().post(new LimitHolder(7));
                    }
                } else {
                    ToastUtils.showText(error.getDesc());
                }
            }
        });
    }

    //获取许愿信息
    private void fetchWishInfo() {
        new WishInfoRequest(this, new FetchResultListener<WishInfoBean>() {
            @Override
            public void onResult(WishInfoBean entry, ErrorMsg error) {
                if (entry != null) {
                    // Only status2 is persisted, under IS_POINT_OUT_ANIM. An error is toasted only
                    // when it is non-null.
                    SharedPreferenceUtil.putInt(appContext, SharedPreferenceUtil.AttrInfo.IS_POINT_OUT_ANIM, entry.getStatus2());
                    int status = entry.getStatus();

                } else {
                    if (error != null) {
                        ToastUtils.showText(error.getDesc());
                    }
                }
            }
        });
    }

    private void fetchChildList() {
        new AddChildRequest(context, new FetchEntryListListener() {
            @Override
            public void onEntryListLoaded(List list) {
                // The cached list is replaced only by a non-empty result; an empty or null list
                // keeps the previous children.
                if (CommonUtil2.isNotEmpty(list)) {
                    childList.clear();
                    childList.addAll(list);
                }
            }

            @Override
            public void onError(ErrorMsg error) {

            }
        });
    }

    private void initTabViews() {
        // The order here must match the fragments array, because switchTab uses one index for
        // both.
        tabViews = new LinearLayout[3];
        tabViews[0] = (LinearLayout) findViewById(R.id.tab_course_report);
        tabViews[1] = (LinearLayout) findViewById(R.id.tab_course_select);
        tabViews[2] = (LinearLayout) findViewById(R.id.tab_my);
    }


    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        //设置坐标系为 gcj-02, 缺省坐标为 gcj-02, 所以通常不必进行如下调用
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // Asks for an update every 60 000 ms with GPS allowed, at administrative-area detail,
        // which onLocationChanged reads as the city code and name.
        locationRequest = TencentLocationRequest.create()
                .setInterval(60 * 1000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
    }


    private void fetchUserInfo() {
        // Skipped for guests. On a UserModel result, userModel is refreshed from UserManager
        // rather than taken from the returned entry.
        if (isLoggedIn) {
            UserInfoRequest infoRequest = new UserInfoRequest(context, new FetchEntryListener() {
                @Override
                public void onEntryLoaded(Entry entry) {
                    if (entry != null && entry instanceof UserModel) {
                        userModel = UserManager.getUser(context);

                    }
                }

                @Override
                public void onError(ErrorMsg error) {

                }
            });
        }
    }


    private void initFragments() {
        bottomTab = findViewById(R.id.main_bottom_tab);
        initTabViews();

        reportFragment = CourseTrackingFragment.newInstance();
        selectFragment = XuankeHomeFragment.newInstance("");
        myFragment = MyselfFragment.newInstance("hello world");
        //页面都加载在内存中
        fragments = new Fragment[]{reportFragment, selectFragment, myFragment};
        // Logged-in users start on the report tab (index 0); guests start on course selection
        // (index 1).
        if (isLoggedIn) {
            setupLoggedInTab();
        } else {
            setupGuestTab();
        }
    }

    /**
     * Used for both the launch Intent and later Intents. A missing or empty "push_message" extra
     * does nothing; otherwise the text is passed to ScanResultOpener.
     */
    private void handlePushMessage(Intent intent) {
        String message = intent.getStringExtra("push_message");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ScanResultOpener.open(context, message);
    }

    /**
     * Valid indices are 0 to 2. Example: from 1 to 2, the selection fragment is hidden, the
     * personal fragment is added if needed and shown, tab 1 is deselected, tab 2 is selected, and
     * currentIndex becomes 2. Selecting the current tab only refreshes the selected states.
     */
    private void switchTab(int targetIndex) {
        if (currentIndex != targetIndex) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentIndex]);
            // A fragment not yet in the container is added on its first visit; later visits only
            // hide and show it.
            if (!fragments[targetIndex].isAdded()) {
                trx.add(R.id.main_container, fragments[targetIndex]);
            }
            trx.show(fragments[targetIndex]);
            // Allowing state loss lets this run after the state has been saved, for example from
            // onNewIntent or an event, where a plain commit would throw.
            trx.commitAllowingStateLoss();

        }

        tabViews[currentIndex].setSelected(false);
        tabViews[targetIndex].setSelected(true);
        currentIndex = targetIndex;
    }

    private void setupLoggedInTab() {
        currentIndex = 0;
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Replace runs first to clear the container; the other two fragments are then added
        // hidden, so later switches only hide and show.
        trx.replace(R.id.main_container, reportFragment);
        trx.add(R.id.main_container, selectFragment);
        trx.hide(selectFragment);
        trx.add(R.id.main_container, myFragment);
        trx.hide(myFragment);
        trx.commit();

        tabViews[0].setSelected(true);
    }

    private void setupGuestTab() {
        currentIndex = 1;
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        trx.add(R.id.main_container, reportFragment);
        trx.hide(reportFragment);
        // The selection fragment becomes the visible one; switchTab adds any fragment that is not
        // yet added when its tab is chosen.
        trx.replace(R.id.main_container, selectFragment);
        trx.add(R.id.main_container, myFragment);
        trx.hide(myFragment);
        trx.commit();

        tabViews[1].setSelected(true);
    }


    // 注册定位
    private void requestLocation() {
        if (locationManager == null) {
            return;
        }
        // Updates are delivered on the main looper to onLocationChanged, which saves the city and
        // stops the updates.
        locationManager.requestLocationUpdates(locationRequest, this, getMainLooper());
    }

    /**
     * onDestroy shows the floating view only while this is false; onResume resets it to false.
     */
    public boolean isOverlayShowing = false;

    /**
     * The child list is fetched only when the user is logged in and a user is cached. onResume
     * calls this again when AppConfig.flagOne or flagTwo is set.
     */
    @Override
    protected void initData() {
        if (!isLoggedIn) {
            return;
        }
        if (userModel == null) {
            return;
        }
        fetchChildList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core);
        // Assigned before any helper that uses context runs.
        context = this;
        initLocation();
        requestLocation();

        // Must be read before initFragments, which picks the start tab, and before initData and
        // fetchUserInfo, which both check it.
        isLoggedIn = SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        PushHelper.getInstance(this)
                .init();
        initFragments();
        // userModel has to be set before initData, otherwise initData returns without fetching
        // children.
        userModel = UserManager.getUser(context);

        initData();

        fetchAppControl();

        handlePushMessage(getIntent());

        fetchUserInfo();

        fetchWishInfo();
    }

    /**
     * Seconds since the epoch of the last back press that showed the exit toast. Starting at 0
     * makes the first press always show the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this);
        // From API 23 the floating view needs overlay permission; below that it is shown without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否已拥有悬浮窗权限
            if (!isOverlayShowing && Settings.canDrawOverlays(this)) {
                FloatingViewHelper.init(this);
                FloatingViewHelper.show();
            }
        } else {
            if (!isOverlayShowing) {
                FloatingViewHelper.init(this);
                FloatingViewHelper.show();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video player gets the back key first; if it handles the key, nothing else runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && Jzvd.backPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: a press at second 100 (last 0) shows the toast and records 100. A press at
            // 102 is under 3 seconds, so it falls through to super and leaves. A press at 104
            // instead would show the toast again.
            long currTime = System.currentTimeMillis() / 1000;
            if (currTime - lastBackPressTime >= 3) {
                lastBackPressTime = currTime;
                showToastResource(R.string.exit_app);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // On success the city code and name are saved. On failure only the fallback city name is
        // written and the saved code is left unchanged. Either way updates stop, so each request
        // yields a single fix.
        if (error == TencentLocation.ERROR_OK) {
            AppPrefs.saveCityCode(context, tencentLocation.getCityCode());
            AppPrefs.saveCityName(context, tencentLocation.getCity());
        } else {
            AppPrefs.saveCityName(context, "北京市");
        }
        stopLocation();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushMessage(intent);

        // "isKicked" opens the non-cancelable kicked dialog.
        boolean isKicked = intent.getBooleanExtra("isKicked", false);
        if (isKicked) {
            showKickedDialog(this, R.layout.account_kicked_dialog);
        }
        // "Main_frag_no" is 1-based: 1, 2 and 3 map to tabs 0, 1 and 2, while 0 or a missing extra
        // changes nothing. With the three fragments built in initFragments, case 4 does nothing.
        int frag_no = intent.getIntExtra("Main_frag_no", 0);
        if (frag_no > 0) {
            switch (frag_no) {
                case 1:
                    //进度报告
                    switchTab(0);
                    break;
                case 2:
                    //选课
                    switchTab(1);
                    break;
                case 3:
                    //个人
                    switchTab(2);
                    break;
                case 4:
                    if (3 < fragments.length) switchTab(3);
                    break;
            }
        }
    }

    private Dialog kickedDialog = null;

    public Dialog showKickedDialog(Context context, int layoutId) {
        // Only the "got it" button closes the dialog, because setCancelable(false) ignores back
        // presses and outside touches.
        kickedDialog = new Dialog(context, R.style.customDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(layoutId, null);
        ((TextView) dialogView.findViewById(R.id.kicked_got_it_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickedDialog.dismiss();
            }
        });
        kickedDialog.setContentView(dialogView);
        kickedDialog.setCancelable(false);
        kickedDialog.show();
        //设置显示大小
        WindowManager.LayoutParams params = kickedDialog.getWindow().getAttributes();
        // The width is 0.8 times AppHelper.getScreenSize(this, 1), e.g. 1080 → 864, and is applied
        // to the window after show().
        params.width = (int) (AppHelper.getScreenSize(this, 1) * 0.8);
        kickedDialog.getWindow().setAttributes(params);
        return kickedDialog;
    }


    @Override
    @TargetApi(23)
    protected void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                // post delays the call until the bottom tab has been laid out, so getHeight
                // returns its measured height and the floating view sits above it.
                bottomTab.post(new Runnable() {
                    @Override
                    public void run() {

                        FloatingViewHelper.init(context);
                        FloatingViewHelper.showAbove(bottomTab.getHeight());
                    }
                });
            }
        } else {
            //低于api 23可直接显示
            bottomTab.post(new Runnable() {
                @Override
                public void run() {

                    FloatingViewHelper.init(context);
                    FloatingViewHelper.showAbove(bottomTab.getHeight());
                }
            });
        }
        isOverlayShowing = false;
        super.onResume();
        // Each AppConfig flag is handled once and then cleared: flagOne and flagTwo refetch the
        // child list, and flagThree sets XuankeHomeFragment.sFirstLaunch.
        if (AppConfig.flagOne) {
            initData();
            AppConfig.flagOne = false;
        }
        if (AppConfig.flagTwo) {
            initData();

            AppConfig.flagTwo = false;
        }
        if (AppConfig.flagThree) {
            XuankeHomeFragment.sFirstLaunch = true;
            AppConfig.flagThree = false;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The check prevents a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @TargetApi(23)
    @Override
    protected void onStop() {
        // Location updates stop whenever the activity leaves the screen, even when no fix has
        // arrived yet.
        stopLocation();
        super.onStop();
    }


    // 停止定位
    public void stopLocation() {
        if (locationManager == null) {
            return;
        }
        locationManager.removeUpdates(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchToCourseTabEvent event) {
        // Any SwitchToCourseTabEvent switches to course selection (tab 1), on the main thread.
        switchTab(1);
    }


    public void onTabViewClick(View v) {
        // An unrecognised view id falls back to tab 0. Each known tab also records its own
        // statistics event.
        int index = 0;
        int viewId = v.getId();
        if (viewId == R.id.tab_course_report) {
            StatisticsTracker.trackHomeCourseReport(context);
            index = 0;
        } else if (viewId == R.id.tab_course_select) {
            StatisticsTracker.trackHomeCourseSelect(context);
            index = 1;
        } else if (viewId == R.id.tab_my) {
            StatisticsTracker.trackHomeMy(context);
            index = 2;
        }
        switchTab(index);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The bottom tab's height is cached once: it is written only while the stored value is
            // 0 or less, so the first positive height stays, and a 0 read before layout is retried
            // on the next focus.
            if (SettingPrefs.getInstance().getInt("main_tab_height") <= 0) {
                int height = bottomTab.getHeight();
                SettingPrefs.getInstance().putInt("main_tab_height", height);
            }
        }
    }


}
