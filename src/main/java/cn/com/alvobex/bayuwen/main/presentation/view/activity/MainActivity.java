/*
 * Hosts the app's three bottom tabs as fragments in one container and runs start-up work around
 * them. initViews injects routing extras, subscribes to three event types, binds the tab views,
 * shows the saved or requested tab, builds the MinePresenter, and asks it for the mine config and,
 * for a logged-in user, the renew entry. Results return through the MineDataCallback methods,
 * which store the config, dispatch events and refresh the red badge on the mine tab. After resume,
 * a one-time chain waits for the splash ad, checks for updates and lets the presenter load a
 * dialog; a quick double back press kills the process.
 */
package cn.com.alvobex.bayuwen.main.presentation.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import business.interfaces.BusinessTransfer;
import business.interfaces.IAppUpdateManager;
import business.mine.data.model.MineConfigEntity;
import business.mine.data.model.MineConfigItemEntity;
import business.mine.data.model.UserRenewEntity;
import business.mine.injection.MineInjector;
import business.mine.profile.MineFragment;

import cn.com.alvobex.bayuwen.AppBootstrap;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.mine.ui.view.MineDataCallback;
import cn.com.alvobex.bayuwen.mine.ui.presenter.MinePresenter;
import cn.com.alvobex.bayuwen.mine.ui.provider.ServiceProvider;
import cn.com.alvobex.bayuwen.mine.ui.provider.page.CourseFragment;
import cn.com.alvobex.bayuwen.mine.ui.provider.page.MyCourseFragment;
import cn.com.alvobex.bayuwen.main.data.model.CommonDialogEntity;
import cn.com.alvobex.bayuwen.main.presentation.view.dialog.BusinessDialog;
import cn.com.alvobex.bayuwen.splash.presentation.view.dialog.SplashAdDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.alvobex.passportservicecontainer.PassportManager;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.cache.ActivityStack;
import uniform.custom.sp.LocationPreferences;
import uniform.custom.utils.CommonUtil;
import uniform.custom.widget.YCRedDotView;
import zwwl.business.update.manager.ForceUpdateManager;

@Route(path = "/root/page")
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener
        , TencentLocationListener , MineDataCallback , EventListener{

    private LinearLayout selectTab, myClassTab, mineTab;
    private YCRedDotView redDotView;
    private TextView selectTabText, myClassTabText, mineTabText;
    private ImageView selectTabIcon, myClassTabIcon, mineTabIcon;
    /**
     * Set once the update check has been scheduled, so neither the splash dismiss listener nor a
     * later onResume schedules it again.
     */
    private boolean dialogShown = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always takes the toast branch.
     */
    private long lastBackPressTime;
    private MinePresenter presenter;
    /**
     * Created lazily by switchTab or recovered in onAttachFragment; a null field means that
     * fragment has not been added yet.
     */
    private MyCourseFragment selectFragment;
    private CourseFragment classReportFragment;
    /**
     * 我的
     */
    private MineFragment mineFragment;

    /**
     * Index of the visible tab: 0 shows CourseFragment, 1 MyCourseFragment and 2 MineFragment. It
     * is filled from the main_index extra on inject and kept in the saved state bundle.
     */
    @Autowired(name = "main_index")
    protected int mainIndex = 0;

    /**
     * Tab key taken from the secLevelViewK extra; only onNewIntent acts on it, through
     * selectTabFromKey.
     */
    @Autowired(name = "secLevelViewK")
    protected String secLevel = "";

    /**
     * Adds any fragment not yet created, hides all three in one transaction, then shows only the
     * one for index, so a single tab is visible after commit. An index outside 0 to 2 is still
     * stored in mainIndex but leaves all three hidden and the tab states unchanged.
     * commitAllowingStateLoss lets this run even after state has been saved.
     */
    private void switchTab(int index) {
        this.mainIndex = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // These null checks keep each fragment from being added twice; onAttachFragment refills
        // the fields when fragments are re-attached after recreation.
        if (classReportFragment == null) {
            classReportFragment = new CourseFragment();
            transaction.add(R.id.layout_root, classReportFragment, "class_report");
        }
        transaction.hide(classReportFragment);

        if (selectFragment == null) {
            selectFragment = new MyCourseFragment();
            transaction.add(R.id.layout_root, selectFragment, "select");
        }
        transaction.hide(selectFragment);

        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.layout_root, mineFragment, "mine");
        }
        transaction.hide(mineFragment);
        switch (index) {
            case 0:
                transaction.show(classReportFragment);
                updateTabSelected(true, false, false);
                break;
            case 1:
                transaction.show(selectFragment);
                updateTabSelected(false, true, false);
                break;
            case 2:
                transaction.show(mineFragment);
                updateTabSelected(false, false, true);
                break;

            default:
        }
        transaction.commitAllowingStateLoss();
    }

    private void checkHotfix() {
        // Posting through a tab view runs the hotfix check on the main thread 2000 ms after this
        // call; selectTab must already be bound.
        selectTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                BusinessTransfer.$().getHotfixService().checkNeedHotfix();
            }
        }, 2000L);
    }

    private void delayedCheckUpdate() {
        selectTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                BusinessTransfer.$().getUpdate().checkUpdate(new IAppUpdateManager.UpdateManagerCallBack() {
                    @Override
                    public void updateCallBack(boolean hasNewVersion) {
                        // Both flags become "1" or "0" strings for loadDialog. For example, a new
                        // version that is not forced sends ("1", "0").
                        int forcity = ForceUpdateManager.getInstance().isForceUpdate() ? 1 : 0;
                        presenter.loadDialog("" + (hasNewVersion ? 1 : 0), "" + forcity);
                    }
                });
            }
        }, 3000L);
    }

    /**
     * Sends the task back and finishes every tracked activity, then kills this process;
     * System.exit is reached only if the kill has not already ended it.
     */
    private void exitApp() {
        moveToBackground();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void moveToBackground() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // Only a live MainActivity on top is moved back. With false the move applies only to a
        // task root, so the non-root case passes true. finishAll runs in every case.
        if (null != activity && !activity.isFinishing()) {
            if (activity instanceof MainActivity) {
                if (activity.isTaskRoot()) {
                    activity.moveTaskToBack(false);
                } else {
                    activity.moveTaskToBack(true);
                }
            }
        }
        ActivityStack.getInstance().finishAll();//exit all activity
    }


    private void showStartupDialogs() {
        // The dismiss listener is replaced on every resume; when the splash ad closes, it
        // schedules the update check once, guarded by dialogShown.
        SplashAdDialog.Companion.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!dialogShown) {
                    dialogShown = true;
                    delayedCheckUpdate();
                }
            }
        });

        // With no ad showing, the check runs after 250 ms, but only if the activity is still
        // resumed then. Otherwise dialogShown stays false and the next onResume tries again.
        if (!SplashAdDialog.Companion.isAdShowing() && !dialogShown) {
            mineTabText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isResumeState) {
                        delayedCheckUpdate();
                        dialogShown = true;
                    }
                }
            }, 250);
        }
    }

    private void bindTabViews() {
        myClassTab = findViewById(R.id.ll_tab_my_class);
        myClassTabIcon = findViewById(R.id.iv_tab_my_class);
        myClassTabText = findViewById(R.id.tv_tab_my_class);

        selectTab = findViewById(R.id.ll_tab_select);
        selectTabIcon = findViewById(R.id.iv_tab_select);
        selectTabText = findViewById(R.id.tv_tab_select);

        mineTab = findViewById(R.id.ll_tab_mine);
        mineTabIcon = findViewById(R.id.iv_tab_mine);
        mineTabText = findViewById(R.id.tv_tab_mine);
    }

    /**
     * Always requests the mine config. For a logged-in user it also requests the renew entry under
     * a fixed config key. When no student id is stored yet, it first fetches and saves the student
     * record; a failed fetch is ignored, so no renew request follows.
     */
    private void loadMineConfig() {
        presenter.loadMineConfig();
        if(service.passport.PassportManager.getInstance().isLogin()){
            String userId = StudentInfoManager.getInstance().getStudentId();
            if(userId.length() == 0){
                PassportManager.INSTANCE.fetchStudentById("", false, new PassportManager.StudentCallback() {
                    @Override
                    public void onSuccess(@Nullable StudentMsgHolderEntity studentEntity) {
                        StudentInfoManager.getInstance().saveStudentMsg(studentEntity);
                        // The id is read back after saving, so the request uses the id stored from
                        // the fetched record.
                        presenter.loadUserRenew(StudentInfoManager.getInstance().getStudentId(), "edu_doushen_activity_my_config");
                    }

                    @Override
                    public void onError(@Nullable Exception e) {

                    }
                });
            }else {
                presenter.loadUserRenew(userId, "edu_doushen_activity_my_config");
            }

        }
    }

    /**
     * Maps the secLevel key to a tab: selectCourse to 0, myCourse to 1 and mine to 2. An unknown
     * non-empty key changes nothing, while an empty or null key falls back to restoreTab with the
     * current mainIndex.
     */
    private void selectTabFromKey() {
        if (!TextUtils.isEmpty(this.secLevel)) {
            switch (this.secLevel) {
                case "selectCourse":
                    this.mainIndex = 0;
                    switchTab(0);
                    break;
                case "myCourse":
                    this.mainIndex = 1;
                    switchTab(1);
                    break;
                case "mine":
                    this.mainIndex = 2;
                    switchTab(2);
                    break;
                default:
            }
        } else {
            restoreTab();
        }
    }


    private void restoreTab() {
        // Clamps out-of-range values to 0 before switching; for example, a main_index extra of 5
        // or -1 shows the first tab.
        if (this.mainIndex < 0 || this.mainIndex > 2) {
            this.mainIndex = 0;
        }
        switchTab(this.mainIndex);
    }

    /**
     * 切换底部菜单状态
     */
    private void updateTabSelected(boolean selectChecked, boolean myClassChecked, boolean mineChecked) {
        // Icon and label of each tab get the same flag, so they always agree; from switchTab
        // exactly one of the three flags is true.
        selectTabIcon.setSelected(selectChecked);
        myClassTabIcon.setSelected(myClassChecked);
        mineTabIcon.setSelected(mineChecked);
        selectTabText.setSelected(selectChecked);
        myClassTabText.setSelected(myClassChecked);
        mineTabText.setSelected(mineChecked);
    }

    /**
     * Must run before anything uses presenter. initViews calls it before loadMineConfig, and the
     * delayed update callback also depends on it.
     */
    private void initData() {
        presenter = new MinePresenter(this,
                ServiceProvider.provideTaskRunner(), ServiceProvider.createDialogRequest(), ServiceProvider.createNoticeRequest(), ServiceProvider.createMarkReadRequest(), ServiceProvider.createUserRenewRequest(), MineInjector.createMineConfigUseCase());
    }

    /**
     * 红点
     */
    public void updateRedDot() {
        // The badge view is created on first use and attached to the mine tab only in the shown
        // branch. When logged out, it is hidden whatever the message flags say. When logged in, it
        // is shown if hasTabMessage returns false and hidden if it returns true.
        PassportManager.INSTANCE.hasOperationMessage();
        boolean me_center = PassportManager.INSTANCE.hasTabMessage();
        if (redDotView == null) {
            redDotView = new YCRedDotView(this);
        }
        if(!service.passport.PassportManager.getInstance().isLogin()){
            redDotView.setVisibility(View.GONE);
            return;
        }
        if (!me_center) {
            redDotView.setVisibility(View.VISIBLE);
            redDotView.setTargetView(mineTab);
            redDotView.setRedHotViewGravity(1);
            redDotView.setBadgeView(7);
            redDotView.setBadgeMargin(17, 7, 0, 0);
        } else {
            redDotView.setVisibility(View.GONE);
        }

    }

    private TencentLocationManager locationManager;

    /**
     * 定位停止
     */
    public void stopLocation() {
        // Does nothing while locationManager is null; otherwise it unregisters this activity as
        // the location listener.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
    @Override
    public void onDialogReady(CommonDialogEntity dialog) {
        // The dialog is non-cancelable, so neither back nor an outside touch dismisses it, and its
        // id is reported as read as soon as it is shown.
        BusinessDialog businessDialog = new BusinessDialog(this);
        businessDialog.setInfo(dialog.getInfo());
        businessDialog.withCancelable(false);
        businessDialog.withCanceledOnTouchOutside(false);
        businessDialog.show();
        presenter.markRead("" + dialog.getId());
        StatisticsHelper.onStatisticEvent(App.getInstance().app, "", "");
    }

    @Override
    public void onDialogFailed(String errorCode) {

    }

    @Override
    public void onMineConfig(MineConfigEntity mineConfig) {
        // Stores the item list as a JSON string under key_personal_config in the
        // path_personal_config preferences, then dispatches type 32 with the whole config so
        // subscribers receive it without reading storage.
        List<MineConfigItemEntity> listEntity = mineConfig.list;
        SPUtils.getInstance("path_personal_config").put("key_personal_config", JSON.toJSONString(listEntity));
        EventDispatcher.getInstance().dispatch(new Event(32, mineConfig));
    }

    @Override
    public void onLoadError(Exception error) {

    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListener() {
        super.initListener();
        selectTab.setOnClickListener(this);
        myClassTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // inject must come before restoreTab, so mainIndex already holds the main_index extra when
        // the first tab is chosen.
        ARouter.getInstance().inject(this);
        // Each subscription here has a matching unsubscribe in onDestroy; adding an event type
        // means updating both places.
        EventDispatcher.getInstance().subscribe(5242884, this);
        EventDispatcher.getInstance().subscribe(5242880, this);

        EventDispatcher.getInstance().subscribe(33, this);
        // Tab views are bound before restoreTab because switchTab sets their selected state, and
        // before checkHotfix, which posts through selectTab.
        bindTabViews();
        AppBootstrap.init();
        restoreTab();
        initData();
        checkHotfix();
        loadMineConfig();
        initExtra();
    }

    @Override
    public void onAttachFragment(@NotNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Takes the first attached instance of each fragment type, so switchTab reuses re-attached
        // fragments instead of adding new copies.
        if (classReportFragment == null && fragment instanceof CourseFragment) {
            classReportFragment = (CourseFragment) fragment;
        } else if (selectFragment == null && fragment instanceof MyCourseFragment) {
            selectFragment = (MyCourseFragment) fragment;
        } else if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }

    }

    @Override
    public void onClick(View v) {
        // Tapping the current tab does nothing, except on the mine tab, which always refreshes the
        // badge.
        if (v == selectTab) {
            if (mainIndex != 0) {
                switchTab(0);
            }
        } else if (v == myClassTab) {
            if (mainIndex != 1) {
                switchTab(1);
            }
        } else if (v == mineTab) {
            if (mainIndex != 2) {
                switchTab(2);
            }
            updateRedDot();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(5242884, this);
        EventDispatcher.getInstance().unsubscribe(5242880, this);
        EventDispatcher.getInstance().unsubscribe(33, this);
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        // Type 5242880 reloads the mine config after 2000 ms, type 5242884 reloads it at once, and
        // type 33 only refreshes the badge; other types are ignored.
        if (event.getType() == 5242880) {
            selectTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMineConfig();
                }
            }, 2000L);
        } else if (event.getType() == 5242884) {
            loadMineConfig();
        }else if (event.getType() == 33) {
            updateRedDot();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.e("", "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 否则双击退出
            // 两次点击时间大于2秒
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.t("再按一次返回桌面");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Back is always consumed here, so the default handling that would finish the activity
            // never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // On success the city code and name are saved. On any error only the city name is cleared
        // and the code keeps its old value. Updates stop after the first result either way.
        if (error == TencentLocation.ERROR_OK) {
            LocationPreferences.saveCityCode(this, location.getCityCode());
            LocationPreferences.saveCity(this, location.getCity());
        } else {
            LocationPreferences.saveCity(this, "");
        }
        stopLocation();
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
        // inject keeps the old mainIndex when the extra is missing, but this line resets it to 0,
        // so a new intent without main_index goes to the first tab unless secLevelViewK picks
        // another.
        this.mainIndex = intent.getIntExtra("main_index", 0);
        selectTabFromKey();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved index overrides the one initViews chose, and restoreTab clamps it before
            // switching.
            this.mainIndex = savedInstanceState.getInt("main_index", 0);
            restoreTab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; dialogShown limits the update check to one scheduling per activity
        // instance.
        showStartupDialogs();
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under the same main_index key that onRestoreInstanceState reads back.
            outState.putInt("main_index", mainIndex);
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onStop() {
        // Location updates are removed each time the activity stops.
        stopLocation();
        super.onStop();
    }

    private void initExtra() {
    }

    @Override
    public void onUserRenew(UserRenewEntity entity) {
        if (entity == null) {
            return;
        }

        // Entries outside the start_ver to end_ver range are dropped before any flag or event
        // changes.
        if (!CommonUtil.INSTANCE.isVersionInRange(entity.getStart_ver(), entity.getEnd_ver())) {
            return;
        }
        // 显示红点
        if (entity.getIs_show() == 1) {
            // An is_show of 1 turns the operation message flag on; any other value turns it off.
            PassportManager.INSTANCE.setShowOperationMessage(true);
        } else {
            PassportManager.INSTANCE.setShowOperationMessage(false);
        }

        // 通知我的界面
        EventDispatcher.getInstance().dispatch(new Event(31, entity));
        // Recomputes the badge after the flag update, so the mine tab reflects the new renew entry
        // at once.
        updateRedDot();
    }

    @Override
    protected boolean isSlide() {
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
