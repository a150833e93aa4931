/*
 * Base activity that runs a fixed setup sequence in onCreate and offers hooks for subclasses. The
 * order is: keep the saved state, lock portrait, optionally bind slide-to-close, set content from
 * getLayout, read intent extras, start notch setup, create the permission helper, then initViews
 * and initListener. isActive reports whether the page has resumed and not yet finished. Permission
 * results are forwarded to the helper, whose dialogs are dismissed on destroy, and the notch
 * callback lays the page out under a transparent status bar.
 */
package com.alvobex.feedback.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alvobex.feedback.custom.notchtools.core.OnNotchCallBack;
import cn.com.alvobex.old.util.StatusBarUtil;
import com.alvobex.feedback.custom.widget.LoadingDialog;
import com.alvobex.feedback.custom.widget.SlideLayout;

import uniform.custom.notch.NotchManager;
import uniform.custom.notch.base.NotchProperty2;
import uniform.custom.utils.InputMethodUtils;
import uniform.custom.utils.permission.BasePermissionHelper;

/**
 * Description：项目的基类
 */
public abstract class BaseAppCompatActivity<T extends BasePermissionHelper> extends AppCompatActivity implements OnNotchCallBack {
    /**
     * Set true on each onResume and false on finish and onDestroy; onPause leaves it unchanged, so
     * it stays true while paused.
     */
    protected boolean isActive = false;
    /**
     * Created once in onCreate; when null, permission results and dialog cleanup are skipped.
     */
    private T mHandlerPermissions;
    /**
     * Bundle given to onCreate, kept for subclasses; null on a fresh start.
     */
    public Bundle savedInstanceState;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Cleared before super.finish so the flag drops as soon as finishing starts, before
        // onDestroy.
        isActive = false;
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;

        int sdkInt = Build.VERSION.SDK_INT;
        // Portrait is skipped only on API 26; every other level, lower or higher, is locked to
        // portrait.
        if (sdkInt != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (isSlide()) {  //右滑退出当前页面
            new SlideLayout(this).bind();
        }
        // A layout resource id arrives boxed as Integer; any other type, null included, sets no
        // content view.
        Object obj = getLayout();
        if (obj instanceof Integer) {
            setContentView((Integer) obj);
        } else if (obj instanceof View) {
            setContentView((View) obj);
        }

        // Runs before initViews with the same intent, so data read from extras is ready when views
        // are built.
        getExtraData(getIntent());
        NotchManager.getInstance().setupNotchOnAttach(this, this);
        // Created before initViews and initListener, so both hooks can already use the helper.
        mHandlerPermissions = createHandlerPermissions();    //初始化6.0以上系统动态申请权限的监听
        initViews(getIntent());
        initListener();
    }

    @Override
    protected void onDestroy() {
        isActive = false;
        // The default createHandlerPermissions returns null, hence the check.
        if (mHandlerPermissions != null) {
            mHandlerPermissions.dismissDialogs();
        }
        InputMethodUtils.clearInputMethodViews(this);      // 处理软键盘导致的内存泄漏
        super.onDestroy();
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty2 notchProperty) {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 21 and up: layout extends under a transparent status bar, then StatusBarUtil runs,
        // then the setStatusBarColor hook, empty by default.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            StatusBarUtil.applyStatusBar(this);
            setStatusBarColor();
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mHandlerPermissions != null) {
            // Forwards the same arrays after the framework's own handling.
            mHandlerPermissions.requestPermissionBack(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Empty hook; overriders read the launching intent here.
     */
    protected void getExtraData(Intent intent) {

    }

    // ================ 用户自定义设置 ====================

    /**
     * 设置页面布局
     *
     * @return layout的id或View
     */
    protected abstract Object getLayout();

    /**
     * 返回统一处理权限的监听器
     *
     * @return null不处理权限的监听回掉
     */
    public T createHandlerPermissions() {
        return null;
    }


    /**
     * 分离findViewById() & initListener
     */
    protected void initViews(Intent intent) {
    }

    protected void initListener() {
    }


    /**
     * 是否需要侧滑关闭当前界面
     *
     * @return true需要,false不需要
     */
    protected boolean isSlide() {
        return true;
    }


    /**
     * 默认设置状态栏颜色
     *
     * @return 设置状态栏颜色
     */
    protected int getStatusBarColor() {
        // "#ffffff" parses to opaque white, 0xFFFFFFFF, since a six-digit color gets full alpha.
        return android.graphics.Color.parseColor("#ffffff");
    }

    /**
     * 设置应用状态栏颜色, 默认不处理
     */
    public void setStatusBarColor() {
    }

    /**
     * 是否需要授权透明颜色
     *
     * @return 是否需要授权颜色, true授权, false不授权
     */
    protected boolean isStateBarTransparentColor() {
        return true;
    }

    /**
     * 是否需要授权沉侵式
     * <ul>
     * <li>true--透明状态栏</li>
     * <li>false-- 不透明状态栏</li>
     * </ul>
     *
     * @return 透明状态栏颜色
     */
    protected boolean isStateBarTransparent() {
        return true;
    }

    /**
     * 初始化创建加载Dilaog
     *
     * @param context
     * @return
     */
    public LoadingDialog initLoadingDialog(Context context) {
        // Builds a new dialog on every call; nothing is cached.
        return new LoadingDialog(context);
    }

}
