package cn.com.alvobex.bayuwen.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * Base of this version's screens: the old version's base (status bar, loading dialog, toasts,
 * userModel refreshed on resume, error-layout retry) under the names these screens use.
 * initData is the optional hook the retry runs; getUMPageName, getPageTitle and getPageName name
 * the page for statistics.
 */
public class BaseActivity extends cn.com.alvobex.old.activity.BaseActivity {

    public Context mContext;
    public Context activityContext;
    public Context app;
    public Activity activity;
    public Activity mActivity;
    public Activity currentActivity;

    protected boolean isNeedBackBtn = true;
    protected boolean isFirstLoad = true;
    protected boolean needLogin;
    protected boolean pageFlag = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activityContext = this;
        activity = this;
        mActivity = this;
        currentActivity = this;
        app = getApplicationContext();
    }

    @Override
    protected void initData() {
    }

    protected void initTitle() {
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoadingDialog() {
        showLoading(true);
    }

    public void showLoadingDialog(boolean show) {
        showLoading(show);
    }

    /**
     * True when every permission is held; otherwise the missing ones are requested with
     * requestCode and false is returned.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        return checkAndRequestPermissions(permissions, requestCode);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToastRes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public String getUMPageName() {
        return getClass().getSimpleName();
    }

    public String getPageTitle() {
        return getUMPageName();
    }

    public String getPageName() {
        return getUMPageName();
    }

    /**
     * The text of the page's title; a screen with its own title gives it here.
     */
    public String getTitleText() {
        return getPageTitle();
    }
}
