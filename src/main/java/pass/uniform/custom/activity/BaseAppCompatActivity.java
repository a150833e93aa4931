/*
 * Base activity that builds each screen in a fixed order: a SlideLayout on the decor when
 * isSlide() is true, the subclass's content view, a full-screen colour mask, a loading dialog, the
 * subclass's presenter, then its views and listeners, and last the status bar and mask colour.
 * Lifecycle, permission and activity-result callbacks go to the object registered as
 * passport_activityLifeCycle in ComponentManager. Permission results also go to the presenter.
 */
package pass.uniform.custom.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import component.interfaces.ComponentManager;
import component.interfaces.IActivityLifeCycle;

import pass.uniform.custom.permission.BasePermissionHandler;
import pass.uniform.custom.util.ThemePreferences;
import service.extension.web.util.WebViewUtils;
import uniform.custom.widget.SlideLayout;
import com.alvobex.payment.util.StatusBarUtils;
import com.alvobex.feedback.custom.widget.LoadingDialog;

/**
 * T is the presenter type. It must extend BasePermissionHandler so this class can pass it
 * permission results and have it close its dialogs on destroy.
 */
public abstract class BaseAppCompatActivity<T extends BasePermissionHandler> extends AppCompatActivity {
    /**
     * Created in onCreate, so showLoading and dismissLoading do nothing if called before that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Stays null when the subclass does not override createPresenter, so every use here checks for
     * null first.
     */
    private T presenter;

    /**
     * Overlay that initMask adds to the content frame. clearMask and refreshMask dereference it,
     * so they must not run before initMask.
     */
    private FrameLayout maskLayout;
    /**
     * Read from ThemePreferences in initMask. Both setStatusBar and applyMask depend on it, which
     * is why initMask runs before them.
     */
    private boolean keepEyeEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    // Locks portrait on every API level except 26, where the requested orientation is left
    // unchanged.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

        // The SlideLayout is attached before any content view is set.
        if (isSlide()) {
            SlideLayout slidingLayout = new SlideLayout(this);
            slidingLayout.attachToDecor();
        }

        // getLayout may return an Integer layout resource id or a ready View. Any other value,
        // including null, sets no content view.
        Object layout = getLayout();
        if (layout instanceof Integer){
            setContentView((Integer) layout);

        }else if (layout instanceof View){
            setContentView((View)layout);
        }
        // Runs after setContentView, so the mask is added after the subclass's layout in the
        // content frame and draws over it.
        initMask(this);

        loadingDialog = new LoadingDialog(this);

        // Intent extras are read before createPresenter, so a presenter built by the subclass can
        // use them.
        getExtraData(getIntent());
        presenter = createPresenter();

        ((IActivityLifeCycle) ComponentManager.getInstance()
                .getObject("passport_activityLifeCycle")).onCreate(this);

        // initViews and initListener run after the presenter exists and after the lifecycle object
        // has received onCreate.
        initViews(getIntent());
        initListener();
        setStatusBar();

        // Applied last, after keepEyeEnabled has been read, to give the mask its keep-eye colour
        // or leave it transparent.
        applyMask();
    }




    /**
     * On API 21 and above, content is laid out under the status bar. The bar's colour is chosen as
     * follows: transparent when the status-bar-colour setting is off, otherwise the theme colour,
     * or the keep-eye colour when keep-eye is on. API 19 and 20 only get the fullscreen flag, and
     * older versions are left alone.
     */
    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (!keepEyeEnabled) {
                if (ThemePreferences.getInstance().isStatusBarColorEnabled()) {
                    getWindow().setStatusBarColor(ThemePreferences.getInstance().getThemeColor());
                } else {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                if (ThemePreferences.getInstance().isStatusBarColorEnabled()) {
                    getWindow().setStatusBarColor(ThemePreferences.getInstance().getStatusBarColorAfterKeepEye());
                } else {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
            StatusBarUtils.setStatusBarDarkMode(BaseAppCompatActivity.this);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Must return an Integer layout resource id or a View, matching the branch in onCreate.
     */
    protected abstract Object getLayout();

    @Override
    protected void onStop() {
        super.onStop();
        ((IActivityLifeCycle) ComponentManager.getInstance()
                .getObject("passport_activityLifeCycle")).onStop(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ((IActivityLifeCycle) ComponentManager.getInstance()
                .getObject("passport_activityLifeCycle")).onRestart(this);
    }

    /**
     * 获取外部传递的数据
     *
     * @param intent 传递的值
     */
    protected void getExtraData(Intent intent) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((IActivityLifeCycle) ComponentManager.getInstance()
                .getObject("passport_activityLifeCycle")).onPause(this);
    }

    /**
     * The lifecycle object is notified first. Then presenter dialogs and the loading dialog are
     * closed and WebView state is cleared, all before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        ((IActivityLifeCycle) ComponentManager.getInstance()
                .getObject("passport_activityLifeCycle")).onDestroy(this);

        if (presenter != null) {
            presenter.dismissDialogs();
        }
        dismissLoading();

        WebViewUtils.clearWebView(this);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((IActivityLifeCycle) ComponentManager.getInstance()
                .getObject("passport_activityLifeCycle")).onResume(this);

    }


    @Override
    public void finish() {
        super.finish();

    }

    /**
     * 是否可滑动
     *
     * @return true  可以滑动finish页面
     */
    protected boolean isSlide() {
        return true;
    }

    /**
     * 初始化视图
     */
    protected void initViews(Intent intent) {

    }

    /**
     * 初始化监听器
     */
    protected void initListener() {
    }

    /**
     * 请使用赋值  保证 presenter 不为null
     */
    public T createPresenter() {
        // By default there is no presenter. A subclass returns one here; onCreate stores it once
        // and getPresenter returns it.
        return null;

    }

    public T getPresenter() {
        return presenter;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach the presenter only when one was created.
        if (presenter != null) {
            presenter.requestPermissionBack(requestCode, permissions, grantResults);
        }
    }




    /**
     * 展示进度框
     */
    public void showLoading() {
        // Checking isShowing keeps repeated calls from showing the dialog again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消进度框
     */
    public void dismissLoading() {
        // Dismisses only a dialog that is showing, so calling this twice (for example once
        // directly and once from onDestroy) is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to the lifecycle object registered under passport_activityLifeCycle.
        IActivityLifeCycle iLifeCycle = (IActivityLifeCycle) ComponentManager
                .getInstance().getObject("passport_activityLifeCycle");
        iLifeCycle.onActivityResult(this, requestCode, resultCode, data);
    }





    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Colour 0 is fully transparent, so the mask stays in place but shows nothing.
     */
    public void clearMask() {
        maskLayout.setBackgroundColor(0);
    }

    protected void applyMask() {
        if (keepEyeEnabled) {
            refreshMask();
        } else {
            clearMask();
        }

    }

    /**
     * Adds a transparent FrameLayout that fills the target's content frame, using MATCH_PARENT
     * width and height. It then caches the keep-eye setting for later use.
     */
    public void initMask(Activity target) {
        ViewGroup windowDecor = target.findViewById(android.R.id.content);
        maskLayout = new FrameLayout(target);
        maskLayout.setBackgroundColor(0);

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowDecor.addView(maskLayout, mLayoutParams);
        keepEyeEnabled = ThemePreferences.getInstance().isKeepEyeEnabled();
    }

    public void refreshMask() {
        // keep_eye_data is 30 when it has never been set.
        int opacity = ThemePreferences.getInstance().getKeepEyeData();
        maskLayout.setBackgroundColor(getMaskColor(opacity));
    }

    /**
     * Opacity is clamped to 10–80 and scaled to alpha = opacity / 80. As alpha rises, the alpha
     * channel climbs toward 180 while red falls from 200 toward 10, green from 180 toward 10 and
     * blue from 60 toward 0. For the default 30, alpha is 0.375, giving argb(67, 128, 116, 37).
     * For 80 the result is argb(180, 10, 10, 0).
     */
    public int getMaskColor(int opacity) {
        if (opacity < 10) {
            opacity = 10;
        } else if (opacity > 80) {
            opacity = 80;
        }
        float alpha = opacity / 80.0f;
        int maxOpacity = 180;
        int maxRed = 200;
        int maxGreen = 180;
        int maxBlue = 60;

        return Color.argb((int) (alpha * maxOpacity), (int) (maxRed - (maxRed - 10) * alpha),
                (int) (maxGreen - (maxGreen - 10) * alpha), (int) (maxBlue - (maxBlue - 0) * alpha));
    }
}
