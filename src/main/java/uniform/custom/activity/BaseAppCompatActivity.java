/*
 * Base activity that every screen extends, typed by the permission helper it creates. onCreate
 * runs a fixed sequence: pre-create hook, super, optional slide layout, content view,
 * getExtraData, deferred notch setup, permission helper, shared lifecycle hook, then initViews and
 * initListener. Each lifecycle event is also forwarded to the "activityLifeCycle" hook from
 * ComponentManager. isActive is true from onResume until finish or onDestroy. isResumeState
 * follows onResume and onPause. When the notch callback arrives, the window is drawn behind the
 * status bar.
 */
package uniform.custom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import component.interfaces.ComponentManager;
import uniform.custom.notch.NotchManager;
import uniform.custom.notch.base.NotchCallback;
import uniform.custom.notch.base.NotchProperty2;
import uniform.custom.utils.ActivityHelper;
import uniform.custom.utils.InputMethodUtils;
import cn.com.alvobex.old.util.StatusBarUtil;
import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.widget.LoadingDialog2;
import uniform.custom.widget.SlideLayout;

public abstract class BaseAppCompatActivity<T extends BasePermissionHelper>  extends AppCompatActivity implements NotchCallback {


    /**
     * Bundle from the latest onCreate; it is null on a fresh launch with no saved state.
     */
    public Bundle savedInstanceState = null;
    /**
     * Set in onCreate from createHandlerPermissions, and retried in onRequestPermissionsResult
     * while it is still null.
     */
    private T mHandlerPermissions;

    /**
     * onPause does not clear this flag; only finish and onDestroy reset it.
     */
    protected boolean isActive;
    protected boolean isResumeState = false;

    /**
     * Return an Integer layout id or a View; any other value, including null, leaves the content
     * view unset.
     */
    protected abstract Object getLayout();
    public T getHandlerPermissions() {
        return mHandlerPermissions;
    }

    /**
     * The default null disables permission handling, so dialog dismissal and permission callbacks
     * are skipped.
     */
    public T createHandlerPermissions() {
        return null;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void finish() {
        isActive = false;
        super.finish();
    }


    /**
     * 是否透明色状态栏
     */
    protected boolean isStateBarTransparent() {
        return true;
    }

    /**
     * 状态栏是否返回透明色
     */
    protected boolean isStateBarTransparentColor() {
        return true;
    }

    protected int getStatusBarColor() {
        return Color.parseColor("#ffffff");
    }

    public LoadingDialog2 initLoadingDialog(Context context) {
        return new LoadingDialog2(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to the shared "activityLifeCycle" hook.
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any window or content setup.
        ActivityHelper.beforeCreate(this);
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // The slide layout is attached to the decor before setContentView is called.
        if (isSlide()) {
            new SlideLayout(this).attachToDecor();
        }
        Object holder = getLayout();
        // An Integer is treated as a layout resource id; a View is set directly.
        if(holder instanceof Integer) {
            setContentView((int) holder);
        }else if (holder instanceof View) {
            setContentView((View) holder);
        }
        // Extras are read after the content view exists and before initViews, so initViews can use
        // both.
        getExtraData(getIntent());
        // Only registers a listener; onNotchPropertyCallback fires later, once the decor view
        // attaches to the window.
        NotchManager.getInstance().setupNotchOnAttach(this,this );
        // Created before initViews so that subclasses can call getHandlerPermissions there.
        mHandlerPermissions = createHandlerPermissions();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onCreate(this);
        initViews(getIntent());
        //初始化监听器
        initListener();
    }



    protected boolean isSlide() {
        return true;
    }

    /**
     * 如果有额外数据，填充数据
     */
    protected void getExtraData(Intent intent) {
    }


    @Override
    protected void onDestroy() {
        // The hook is notified and helper dialogs are dismissed before super.onDestroy tears down
        // the window.
        isActive=false;
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onDestroy(this);
        if (mHandlerPermissions != null) {
            mHandlerPermissions.dismissDialogs();
        }
        InputMethodUtils.clearInputMethodViews(this);
        super.onDestroy();
    }



    @Override
    public void onNotchPropertyCallback(NotchProperty2 notchProperty) {
         // On API 21+ the layout extends under a transparent status bar, then StatusBarUtil and
         // the setStatusBarColor hook run. On API 19–20 the status bar is hidden with the
         // fullscreen flag. Below API 19 nothing changes.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

             getWindow().setStatusBarColor(Color.TRANSPARENT);
             StatusBarUtil.applyStatusBar(this);
             setStatusBarColor();
         } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
             getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
         }

    }

    /**
     * Empty hook, called only on API 21+ after the status bar has been made transparent.
     */
    public  void setStatusBarColor() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumeState = false;
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If no helper exists yet, creation is retried. It stays null when the subclass returns
        // none, and the result is then dropped.
        if (mHandlerPermissions == null) {
            mHandlerPermissions = createHandlerPermissions();
        }

        if (mHandlerPermissions != null) {
            mHandlerPermissions.requestPermissionBack(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onRestart(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags turn true only after super.onResume has returned.
        isActive=true;
        isResumeState = true;
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onResume(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        ComponentManager.getInstance().getActivityLifeCycle("activityLifeCycle").onStop(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 初始化view
     */
    protected void  initViews(Intent intent){}
    /**
     * 初始化监听器
     */
    protected void  initListener(){}
}
