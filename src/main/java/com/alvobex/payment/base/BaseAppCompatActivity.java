/*
 * Base activity that sets the subclass layout, lays a full-size tint view over the content for an
 * eye-care mode, registers the activity with ActivityStack and styles the status bar. onCreate
 * fixes the order: content view, mask, stack push, getExtraData, status bar, initViews,
 * initListener, then the mask color. Because of that order, subclass hooks can rely on their views
 * existing and on the mask already being in place. The eye-care flag is read from ThemeConfig
 * once, in addMaskLayout, and it drives both the status bar color and the mask tint. onDestroy
 * removes the activity from the stack again.
 */
package com.alvobex.payment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alvobex.payment.activity.ActivityStack;
import com.alvobex.payment.util.StatusBarUtils;
import com.alvobex.payment.util.ThemeConfig;
import com.alvobex.payment.widget.LoadingDialog2;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Created in addMaskLayout; updateMaskColor and resetMaskColor dereference it, so neither may
     * run before onCreate has added the mask.
     */
    private FrameLayout maskLayout;
    //护眼模式是否开启
    private  boolean maskEnabled = false;
    /**
     * The mask is added as the last child of the content frame, so it is drawn above the layout
     * set just before; calling this before setContentView would leave it over an empty frame.
     */
    public void addMaskLayout(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // create maskLayout
        maskLayout = new FrameLayout(activity);
        // keep eye maskLayout default transparent(使用color透明色)
        maskLayout.setBackgroundColor(Color.TRANSPARENT);
        // add maskLayout to content view
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        contentView.addView(maskLayout, params);
        // The flag is cached here, so later changes in ThemeConfig affect setStatusBarStyle and
        // updateMask only after addMaskLayout runs again.
        maskEnabled = ThemeConfig.getInstance().isKeepEye();
    }

    /**
     * Return either a layout resource id as an Integer or a ready View; any other type, or null,
     * leaves the activity without a content view.
     */
    protected abstract Object getLayout();

    protected void initViews(Intent intent) {

    }

    protected void initListener() {

    }

    protected void getExtraData(Intent intent) {

    }

    public LoadingDialog2 createLoadingDialog(Context context){
      return new LoadingDialog2(context);
    }

    public void  updateMaskColor(){
        int keepEyeData = ThemeConfig.getInstance().getKeepEyeData();
        maskLayout.setBackgroundColor(getMaskColor(keepEyeData));
    }

    public void resetMaskColor() {
        maskLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    // 通过RGB按不同比例换算成ARGB颜色
    public int getMaskColor(int keepEyeData) {
        // The level is clamped to 10..80 and divided by 80, so alpha runs from 22 to 180 while
        // red, green and blue fall toward 10, 10 and 0. For example, 40 gives a scale of 0.5 and
        // ARGB(90, 105, 95, 30); 5 is raised to 10, giving a scale of 0.125 and ARGB(22, 176, 158,
        // 52).
        if (keepEyeData < 10) {
            keepEyeData = 10;
        } else if (keepEyeData > 80) {
            keepEyeData = 80;
        }
        float scaleFactor = (float) keepEyeData / 80;
        // A公式：180*scaleFactor
        // R公式：200-(200-10)*scaleFactor，G公式：180-(180-10)*scaleFactor，B公式：60-(60-0)*scaleFactor
        return Color.argb((int) (180 * scaleFactor), (int) (200 - (200 -  10) * scaleFactor),
                (int) (180 - (180 -  10) * scaleFactor), (int) (60 - (60 -  0) * scaleFactor));
    }

    /**
     * From Lollipop on, the content is laid out under the status bar and the bar takes the theme
     * color, or turns transparent when the bar color is off. On KitKat the status bar is
     * hidden instead.
     */
    protected void setStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // With eye-care on, the bar takes ThemeConfig's eye-care adjusted color so it matches
            // the tinted content; otherwise it takes the plain theme color.
            if (maskEnabled) {
                if (ThemeConfig.getInstance().isStatusBarColorOpen()) {
                    getWindow().setStatusBarColor(ThemeConfig.getInstance().getStatusBarColorAfterKeepEye());
                } else {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                if (ThemeConfig.getInstance().isStatusBarColorOpen()) {
                    getWindow().setStatusBarColor(ThemeConfig.getInstance().getThemeColor());
                } else {
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }
            StatusBarUtils.setStatusBarDarkMode(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because addMaskLayout looks up the content frame, and the
        // subclass hooks below look up their views.
        Object layout = getLayout();
        if (layout instanceof Integer) {
            setContentView((int) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
        // This must precede setStatusBarStyle and updateMask, because both read maskEnabled, which
        // only addMaskLayout sets.
        addMaskLayout(this);
        ActivityStack.getInstance().pushActivity(this);
        // getExtraData runs before initViews, so a subclass can read its intent extras before
        // building views that depend on them.
        getExtraData(getIntent());
        setStatusBarStyle();
        initViews(getIntent());
        // initListener comes after initViews because subclasses attach listeners to views they
        // found in initViews.
        initListener();
        updateMask();
    }

    /**
     * Applies the eye-care tint, or clears it to transparent, according to the cached flag; a
     * subclass can call it again to refresh the tint after the ThemeConfig level changes.
     */
    protected void updateMask() {
        if (maskEnabled) {
            updateMaskColor();
        } else {
            resetMaskColor();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the stack before super.onDestroy, mirroring the push in
        // onCreate.
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
