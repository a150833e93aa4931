/*
 * Hosts the home screen with three tabs: it builds the tab fragments, shows one and hides the
 * others, and switches between them on tab clicks, notification intents and event-bus messages. On
 * creation it reads the login flag, starts push handling and one location fix, and sends
 * background requests for coupon-banner, user, wish and child-list data. Their callbacks write
 * into shared preferences or into this activity's fields. Three seconds later it reads stored
 * remote-config values to decide whether to open an optional or a forced update screen. It also
 * keeps a music overlay above the bottom tab bar, shows a dialog when the account was kicked out,
 * and needs a second back press within three seconds to leave.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.bean.UrlBean;
import cn.com.alvobex.old.bean.WishInfoBean;
import cn.com.alvobex.bayuwen.fragment.CourseTrackingFragment;
import cn.com.alvobex.bayuwen.fragment.MyselfFragment;
import cn.com.alvobex.bayuwen.fragment.XuanKeFragment;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.bayuwen.push.NewPushManager;
import cn.com.alvobex.bayuwen.service.DownloadService;
import cn.com.alvobex.bayuwen.update.model.ForceUpdateEntity;
import cn.com.alvobex.bayuwen.update.util.SpConfigUtil;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.music.MusicWindow;
import cn.jzvd.Jzvd;

import com.lanberio.util.log.LogUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.alvobex.updateapp.UpdateFragment;

import cn.com.alvobex.old.api.WishInfoRequest;
import lib.base.app.common.api.ChildListRequest;
import cn.com.alvobex.old.api.UserInfoRequest;
import lib.app.base.core.request.CouponBannerRequest;
import lib.app.base.core.cache.prefs.PrefsCache;
import app.base.common.core.account.UserUtil;
import lib.app.base.core.account.AccountUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import lib.app.base.core.callback.LoginCallback;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.util.ChannelUtil;
import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.util.ListUtil;
import lib.app.base.core.util.StatUtil;
import lib.app.base.core.util.PushMessageUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import lib.app.base.core.util.PackageUtil;
import cn.com.alvobex.old.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements TencentLocationListener {
    /**
     * Read once in onCreate from shared preferences. It decides the starting tab and gates the
     * user-info and child-list requests, and it is not re-read afterwards in this class.
     */
    public boolean isLogin;

    public LinearLayout bottomTab;
    public LinearLayout[] tabViews;

    public static final int TAB_COUNT = 3;
    public Fragment[] fragments;
    public MyselfFragment myselfFragment;
    public XuanKeFragment xuanKeFragment;
    public CourseTrackingFragment courseTrackingFragment;

    /**
     * Index into fragments and tabViews of the tab now shown. switchTab uses it to know which
     * fragment to hide and which tab view to deselect.
     */
    public int currentTabIndex; // 当前 index of fragment

    public TencentLocationManager locationManager;
    public TencentLocationRequest locationRequest;

    /**
     * Filled only by refreshChildList. A failed or empty response leaves the previous contents in
     * place.
     */
    public List<ChildModel> childModels = new ArrayList<>();
    /**
     * Guard for setDefaultChild so that only one default-child request runs at a time. Both
     * request callbacks reset it to true.
     */
    public boolean isIdle = true;
    public boolean isPaused = false;

    /**
     * Time of the last back press that showed the exit toast, in whole seconds, not milliseconds.
     * It starts at 0, so the first back press always shows the toast.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core);
        context = this;

        // Location is requested once here. Updates stop after the first callback in
        // onLocationChanged, or in onStop, whichever comes first.
        initLocation();
        startLocationUpdates();

        isLogin = SharedPreferenceUtil.getBoolean2(appContext, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        NewPushManager.getInstance(this).start();

        // isLogin must already be set, because initFragments picks the starting tab from it.
        // userModel must be loaded before the child-list refresh that follows, because that
        // refresh returns early while userModel is null.
        initFragments();
        //初始化UserModel
        userModel = UserUtil.getUserModel(context);
        //刷新小孩数据
        refreshChildListIfLoggedIn();
        loadCouponBanner();
        // Handles a push payload carried by the launching intent. onNewIntent repeats this for
        // intents that arrive while the activity already exists.
        handlePushMessage(getIntent());
        loadUserInfo();
        loadWishInfo();

        // The update check is delayed by 3000 ms and posted through the tab bar's view queue, so
        // it runs on the main thread after startup work. A sticky UpdateEvent can also trigger it,
        // but startAppUpdate opens the update screen at most once per activity instance.
        bottomTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        }, 3000);
    }

    private void loadUserInfo() {
        if (isLogin) {
            new UserInfoRequest(context,
                    new LoginCallback() {
                        @Override
                        public void onSuccess(Entry result) {
                            // On success the model is read back through UserUtil rather than taken
                            // from result, so the cached copy is what this activity holds.
                            if (result != null && result instanceof UserModel) {
                                userModel = UserUtil.getUserModel(context);
                            }
                        }

                        @Override
                        public void onFailure(ErrorMsg errorMsg) {
                        }
                    });
        }
    }

    private void initFragments() {
        bottomTab = (LinearLayout) findViewById(R.id.main_bottom_tab);
        initTabViews();

        courseTrackingFragment = CourseTrackingFragment.newInstance();
        xuanKeFragment = XuanKeFragment.newInstance("");

        myselfFragment = MyselfFragment
                .newInstance("hello world");
        // Array order must match tabViews and the tab indices used in onTabViewClick and
        // onNewIntent: 0 is course tracking, 1 is course selection, 2 is the personal tab.
        fragments = new Fragment[] { courseTrackingFragment,
                xuanKeFragment, myselfFragment };

        // Logged-in users start on tab 0, everyone else starts on tab 1.
        if (isLogin) {
            initReportTab();
        } else {
            initSelectTab();
        }

    }

    private void initReportTab() {
        currentTabIndex = 0;

        FragmentTransaction trx = getSupportFragmentManager()
                .beginTransaction();
        // replace clears whatever the container held before, then the other two fragments are
        // added and hidden in the same transaction, so only tab 0 is visible after commit.
        trx.replace(R.id.main_container, courseTrackingFragment)
                .add(R.id.main_container, xuanKeFragment)
                .hide(xuanKeFragment)
                .add(R.id.main_container, myselfFragment)
                .hide(myselfFragment);
        trx.commit();

        // Only the view selection is set here. currentTabIndex was set above so that the first
        // switchTab call hides the right fragment.
        tabViews[0].setSelected(true);

    }

    private void initSelectTab() {
        currentTabIndex = 1;
        FragmentTransaction trx = getSupportFragmentManager()
                .beginTransaction();
        // Same layout as initReportTab, but tab 1 is the visible one. switchTab re-adds any
        // fragment that is not added when it is first shown.
        trx.add(R.id.main_container, courseTrackingFragment)
                .hide(courseTrackingFragment)
                .replace(R.id.main_container, xuanKeFragment)
                .add(R.id.main_container, myselfFragment)
                .hide(myselfFragment);
        trx.commit();
        tabViews[1].setSelected(true);
    }

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        // Coordinates come back in GCJ-02. The request level only asks for administrative-area
        // data, which covers the city and city code that onLocationChanged stores.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationRequest = TencentLocationRequest.create()
                .setInterval(60 * 1000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The isRegistered check stops a second registration when onStart runs again after onStop,
        // which EventBus would reject. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @TargetApi(23)
    @Override
    public void onResume() {
        // On API 23 and above, the music overlay is shown only when the draw-over-other-apps
        // permission is granted. Below 23 no such permission check exists, so it is always shown.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                // Posted to the tab bar so that bottomTab.getHeight() is read after layout. The
                // overlay is offset by that height so it sits above the tab bar.
                bottomTab.post(new Runnable() {
                    @Override
                    public void run() {
                        MusicWindow.show(context);
                        MusicWindow.setBottomOffset(bottomTab.getHeight());
                    }
                });
            }
        } else {
                bottomTab.post(new Runnable() {
                    @Override
                    public void run() {
                        MusicWindow.show(context);
                        MusicWindow.setBottomOffset(bottomTab.getHeight());
                    }
                });
        }

        isPaused = false;
        super.onResume();

        // These static flags are set elsewhere and consumed here. Each flag is reset after use, so
        // one change causes one refresh.
        if (MyApplication.childInfoChanged) {
            refreshChildListIfLoggedIn();
            MyApplication.childInfoChanged = false;
        }

        if(MyApplication.childListChanged){
            refreshChildListIfLoggedIn();
            MyApplication.childListChanged = false;
        }

        if(MyApplication.courseSelectChanged){
            // Only a static visibility flag on XuanKeFragment is set here. The course-selection
            // tab acts on it itself.
            XuanKeFragment.sHomeVisible = true;
            MyApplication.courseSelectChanged = false;// 刷新选课
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushMessage(intent);

        // An intent extra isKicked=true shows a dialog that cannot be cancelled, telling the user
        // the account was signed out.
        boolean isKicked = intent.getBooleanExtra("isKicked", false);
        if(isKicked){
            //展示账号已被踢出的dialog
            showKickedDialog(this, R.layout.account_kicked_dialog);
        }

        //从frag_main主页面三个tab的消息通知跳转
        int frag_no = intent.getIntExtra("Main_frag_no", 0);
        // Main_frag_no is 1-based while tab indices are 0-based. For example, 2 selects tab 1
        // (course selection). A value of 0 or a missing extra leaves the current tab unchanged.
        if (frag_no > 0) {
            switch (frag_no) {
                case 1:
                    switchTab(0);
                    break;
                case 2:
                    switchTab(1);
                    break;
                case 3:
                    switchTab(2);
                    break;
                case 4:
                    if (3 < fragments.length) switchTab(3);
                    break;
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onStop() {
        // Stops location updates when the screen leaves the foreground. onCreate is the only place
        // that starts them.
        stopLocationUpdates();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Uses the same overlay-permission rule as onResume before touching the music window, so
        // it is only handled when it could have been shown.
        if (Build.VERSION.SDK_INT >= 23){
            if (!isPaused && Settings.canDrawOverlays(this)) {
                MusicWindow.show(this);
                MusicWindow.dismiss();
            }
        }else {
            if (!isPaused) {
                MusicWindow.show(this);
                MusicWindow.dismiss();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stores the tab bar height once in PrefsCache under main_tab_height. If the bar still
        // measures 0, the stored value stays non-positive and the next focus gain tries again.
        if (hasFocus && PrefsCache.getInstance().getInt("main_tab_height") <= 0)    {
            int height = bottomTab.getHeight();
            PrefsCache.getInstance().putInt("main_tab_height", height);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    private void loadCouponBanner() {
        new CouponBannerRequest(this, new ResultCallback<UrlBean>() {
            @Override
            public void onResult(UrlBean result, ErrorMsg errorMsg) {
                // On success the coupon-banner status is saved to preferences and LoginEvent(7) is
                // posted, so subscribers can react to the new value.
                if(result != null){
                    if(result.getApp_controll() != null){
                        int status = result.getApp_controll().getCoupon_banner();
                        SharedPreferenceUtil.setInt(context, SharedPreferenceUtil.AttrInfo.COUPON_BANNER,
                                status);
                        EventBus.getDefault().post(new EventMessage.LoginEvent(7));
                    }
                }else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    private void loadWishInfo() {
        new WishInfoRequest(this, new ResultCallback<WishInfoBean>() {
            @Override
            public void onResult(WishInfoBean result, ErrorMsg errorMsg) {
                if(result != null){
                    // Only getStatus2() is stored, under IS_POINT_OUT_ANIM. Error text is shown
                    // only when errorMsg is present.
                    SharedPreferenceUtil.setInt(appContext, SharedPreferenceUtil.AttrInfo.IS_POINT_OUT_ANIM, result.getStatus2());
                    result.getStatus();
                }else if(errorMsg != null){
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    private void switchTab(int index) {
        // The fragment transaction runs only when the index actually changes. The tab view
        // selection is refreshed either way. commitAllowingStateLoss lets a switch triggered by
        // onNewIntent or an event proceed even after the activity state has been saved.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            // Example: moving from tab 1 to tab 2 hides fragments[1], adds fragments[2] if it is
            // not yet added, shows it, and then moves the selected state from tabViews[1] to
            // tabViews[2].
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_container, fragments[index]);
            }

            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        tabViews[currentTabIndex].setSelected(false);

        tabViews[index].setSelected(true);
        currentTabIndex = index;
    }

    private void handlePushMessage(Intent intent) {
        String pushMessage = intent.getStringExtra("push_message");
        // Intents without a non-empty push_message extra are ignored, which covers normal
        // launches.
        if (TextUtils.isEmpty(pushMessage)) {
            return;
        }

        PushMessageUtil.handle(context, pushMessage);
    }

    private void refreshChildList() {

        new ChildListRequest(context,
                new ChildListCallback() {
                    @Override
                    public void onSuccess(List result) {
                        // The list is replaced only when the response has items. An empty response
                        // keeps the previous children, and a failed one is ignored.
                        if (ListUtil.isNotEmpty(result)) {
                            childModels.clear();
                            childModels.addAll(result);
                        }
                    }

                    @Override
                    public void onFailure(ErrorMsg errorMsg) {
                    }
                });
    }

    @Override
    public void refreshChildListIfLoggedIn() {
        // Does nothing when logged out or before userModel is loaded. onCreate and onResume both
        // call this.
        if (isLogin) {
            if (userModel == null) {
                return;
            }

            refreshChildList();
        }
    }

    public void setDefaultChild(ChildModel childModel) {
        // Returns straight away if a previous call is still waiting for its response, so quick
        // repeated taps send only one request.
        if (!isIdle) {
            return;
        }

        isIdle = false;
        // The passed model is changed in place and marked as default before the request is sent.
        // On a ChildModel result the full child list is fetched again.
        childModel.setIsdefault("1");
        new ChildListRequest(context, childModel, true, new LoginCallback() {
            @Override
            public void onSuccess(Entry result) {
                isIdle = true;
                if (result != null && result instanceof ChildModel) {
                    refreshChildList();
                }
            }

            @Override
            public void onFailure(ErrorMsg errorMsg) {
                isIdle = true;
                if (errorMsg != null) {
                    showToast(errorMsg.getDesc());
                }
            }
        });
    }
    public Dialog kickedDialog = null;
    public Dialog showKickedDialog(Context context, int layoutId) {
        // Builds the kicked-out dialog from the given layout. Only its confirm button can close
        // it, since setCancelable(false) blocks back and outside taps.
        kickedDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context)
                .inflate(layoutId, null);
        TextView confirmBtn =
                (TextView) view.findViewById(R.id.kicked_got_it_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickedDialog.dismiss();
            }
        });

        kickedDialog.setContentView(view);
        kickedDialog.setCancelable(false);
        kickedDialog.show();
        // The width is set to 80% of the value from CacheDirUtils.getScreenSize(this, 1). It is
        // applied after show(), through the window's layout attributes.
        WindowManager.LayoutParams params =
                kickedDialog.getWindow().getAttributes();
        params.width = (int)(CacheDirUtils.
                getScreenSize(this, 1)*0.8);// 宽度
        kickedDialog.getWindow().setAttributes(params);
        return kickedDialog;
    }



    public void onTabViewClick(View view) {
        // Any view id other than the three tab ids falls back to index 0.
        int fragmentIndex = 0;
        switch (view.getId()) {
            case R.id.tab_course_report:
                fragmentIndex = 0;
                StatUtil.reportCourseReportTab(context);
                break;
            case R.id.tab_course_select:
                fragmentIndex = 1;
                StatUtil.reportCourseSelectTab(context);
                break;
            case R.id.tab_my:
                fragmentIndex = 2;
                StatUtil.reportMyTab(context);
                break;
        }
        switchTab(fragmentIndex);
    }

    private void initTabViews() {
        // The array size equals TAB_COUNT, and the order must match fragments.
        tabViews = new LinearLayout[TAB_COUNT];
        tabViews[0] = (LinearLayout) findViewById(R.id.tab_course_report);
        tabViews[1] = (LinearLayout) findViewById(R.id.tab_course_select);
        tabViews[2] = (LinearLayout) findViewById(R.id.tab_my);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(EventMessage.SwitchTabEvent event) {
        // A SwitchTabEvent always brings the course-selection tab (index 1) to the front, whatever
        // the event carries.
        switchTab(1);
    }

    /**
     * Sticky, so an UpdateEvent posted before this activity registered is still delivered when it
     * registers in onStart. The check runs only when needCheck is set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(EventMessage.UpdateEvent event) {
        if (event.needCheck) {
            checkUpdate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video player gets the back key first. When it consumes the press, the exit logic
        // below is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && Jzvd.backPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long tmpTime = System.currentTimeMillis() / 1000;
            // Seconds are compared. Example: a press at 100 s shows the toast and records 100. A
            // press at 102 s gives 2 < 3, so it falls through to super and leaves. A press at 103
            // s shows the toast again.
            if (tmpTime - lastBackPressTime >= 3) {
                lastBackPressTime = tmpTime;
                showToast(R.string.exit_app);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // On a successful fix the city code and city name are stored. On any error a fixed city
        // name is stored instead, and the city code is left as it was.
        if (i == TencentLocation.ERROR_OK) {
            AccountUtil.setCityCode(context, tencentLocation.getCityCode());
            AccountUtil.setCity(context, tencentLocation.getCity());
        } else {
            AccountUtil.setCity(context, "北京市");
        }

        // Updates are removed after the first callback, success or error, so each start yields a
        // single location result.
        stopLocationUpdates();
    }

    private void startLocationUpdates() {
        if (locationManager != null) {
            // Callbacks are delivered on the main looper, so onLocationChanged runs on the UI
            // thread.
            locationManager.requestLocationUpdates(locationRequest, this, getMainLooper());
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public void openWebActivity() {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("WebActivity_data", ApiConfig.WEB_URL);
        startActivity(intent);
    }

    /**
     * Shared by both update dialog builders. Each builder returns early while a previous dialog is
     * still showing, so only one is on screen.
     */
    public Dialog updateDialog;
    public ForceUpdateEntity forceUpdateEntity;
    private void showUpdateDialogWithCancel() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) return;
        }
        updateDialog = new Dialog(this, R.style.customDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_up_app, null);

        TextView tvDescrible = (TextView) view.findViewById(R.id.tv_describle);
        // forceUpdateEntity must already be filled by checkUpdate before this dialog is built.
        tvDescrible.setText(forceUpdateEntity.updateMsg);
        TextView cancle = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startDownloadService(forceUpdateEntity.app_url, forceUpdateEntity.md5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        updateDialog.setContentView(view);
        updateDialog.setCancelable(false);
        // show() is skipped while the activity is finishing, but the width is still applied to the
        // dialog window.
        if (!isFinishing()) {
            updateDialog.show();
        }
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        params.width = (int) (CacheDirUtils.getScreenSize(this, 1) * 0.8);// 宽度
        updateDialog.getWindow().setAttributes(params);
    }

    private void showForceUpdateDialog() {
        if (updateDialog != null) {
            if (updateDialog.isShowing()) return;
        }
        updateDialog = new Dialog(this, R.style.customDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_up_app1, null);

        TextView tvDescrible = (TextView) view.findViewById(R.id.tv_describle);
        tvDescrible.setText(forceUpdateEntity.updateMsg);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        // The forced variant has no cancel button. Combined with setCancelable(false), the dialog
        // closes only when the download is started.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startDownloadService(forceUpdateEntity.app_url, forceUpdateEntity.md5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        updateDialog.setContentView(view);
        updateDialog.setCancelable(false);
        updateDialog.show();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        params.width = (int) (CacheDirUtils.getScreenSize(this, 1) * 0.8);// 宽度
        updateDialog.getWindow().setAttributes(params);
    }

    private void checkUpdate() {
        // Turns on LogUtils output before the log calls below.
        LogUtils.IS_SHOW_LOG = true;
        forceUpdateEntity = new ForceUpdateEntity();
        try {
            //检查sp中是否有设置相关属性
            forceUpdateEntity.app_url = SpConfigUtil.getString(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_APP_URL, "");
            forceUpdateEntity.version = SpConfigUtil.getString(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_VER, "");
            forceUpdateEntity.isForce = SpConfigUtil.getInt(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_IS_FORCE, -1);
            forceUpdateEntity.updateMsg = SpConfigUtil.getString(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_UPDATE_MSG, "");
            forceUpdateEntity.channelId = SpConfigUtil.getString(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_CHANNEL_ID, "");
            forceUpdateEntity.md5 = SpConfigUtil.getString(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_ANDROID_MD5, "");
            forceUpdateEntity.is_config_open = SpConfigUtil.getInt(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_IS_CONFIG_OPEN, 0);

            // Each check below returns without prompting. Config must be switched on (value 1),
            // the channel list must be non-empty, and the current channel must be listed or be
            // develop. The server version must yield a non-zero value and must compare higher than
            // the installed version.
            if (forceUpdateEntity.is_config_open != 1) {
                return;
            }

            LogUtils.i("checkUpdate----------");
            //判断配置文件中的渠道是否匹配
            if (TextUtils.isEmpty(forceUpdateEntity.channelId)) {
                return;
            }

            // The channel list is stored as a comma-separated string. Example: a list of a,b with
            // the app's channel b passes, while channel c does not.
            String[] channlid = forceUpdateEntity.channelId.split(",");
            //获取当前app渠道号
            String channelStr = ChannelUtil.getChannel(getApplicationContext());
            LogUtils.i("checkUpdate-------channelId---" + forceUpdateEntity.channelId +
                    "----" + channelStr);
            //判断配置文件中的渠道号是否包含当前渠道或者当前渠道是开发版
            if (!ChannelUtil.containsChannel(channlid, channelStr) &&
                    !"develop".equals(channelStr)) {
                return;
            }

            //判断是否需要更新
            int currentVersion = 0;
            int localVersion = 0;
            String packageVersion = PackageUtil.getPackageInfo(MyApplication.getInstance())
                    .versionName;
            //本地版本
            if (!TextUtils.isEmpty(packageVersion) && packageVersion.contains(".")) {
                // The dots are removed before parsing. This value and currentVersion only decide
                // whether a comparison is possible. The actual ordering comes from compareVersion
                // on the dotted strings.
                localVersion = VersionUtil.parseVersion(packageVersion.replace(".", ""));
            }
            //服务器最新版本
            if (!ChannelUtil.isEmpty(forceUpdateEntity.version) &&
                    forceUpdateEntity.version.contains(".")) {
                currentVersion = VersionUtil.parseVersion(forceUpdateEntity.version
                        .replace(".", ""));
            }
            LogUtils.i("checkUpdate----------" + packageVersion + "-----" + localVersion + "------" + currentVersion);

            //不需要更新
            if (currentVersion == 0 || (localVersion != 0 &&
                    compareVersion(forceUpdateEntity.version, packageVersion) <= 0)) {
                return;
            }

            // The force flag is read again with a default of 0, so a missing value means an
            // optional update. Any exception in the checks above is swallowed, which just skips
            // the prompt.
            if (SpConfigUtil.getInt(MyApplication.getInstance(),
                    SpConfigUtil.AttrInfo.PROP_DSJY_IS_FORCE, 0) == 0) {
                // 可选更新
                startAppUpdate(false);
            } else {
                // 强制更新
                startAppUpdate(true);
            }
        } catch (Exception e) {

        }
    }

    private static int compareVersion(String a, String b) {
        // Splits on literal dots and compares segment by segment with VersionUtil.parseVersion. A
        // segment missing from the shorter string counts as 0. The first unequal segment decides
        // the result: -1 when a is lower, 1 when it is higher, and 0 when every segment matches.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? VersionUtil.parseVersion(pa[i]) : 0;
            int vb = i < pb.length ? VersionUtil.parseVersion(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    public boolean hasStartedUpdate = false;

    private void startAppUpdate(boolean isForce) {
        // hasStartedUpdate makes the update screen open at most once per activity instance, even
        // if both the delayed check and an UpdateEvent reach this point.
        if (hasStartedUpdate) return;
        UpdateFragment.show(this, isForce,
                forceUpdateEntity.app_url,
                "dayuwen",
                forceUpdateEntity.updateMsg,
                "cn.com.alvobex.bayuwen",
                forceUpdateEntity.md5);
        hasStartedUpdate = true;
    }

    private void startDownloadService(String url, String md5) throws Exception {
        // Dismisses the current update dialog, then hands the download URL and expected md5 to
        // DownloadService as intent extras. updateDialog must not be null here.
        updateDialog.dismiss();
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("md5", md5);
        this.startService(intent);
    }
}
