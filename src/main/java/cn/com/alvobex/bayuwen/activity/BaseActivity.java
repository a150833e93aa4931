package cn.com.alvobex.bayuwen.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base of this version's screens: the other version's base under the names these screens use.
 * mContext and mActivity are the screen itself once super.onCreate has run. Subclasses override
 * initData, which the base calls only when its error layout is tapped, and getUMPageName, the
 * page's name for statistics.
 */
public abstract class BaseActivity extends cn.com.alvobex.old.activity.BaseActivity {

    public Context mContext;
    public Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
    }

    @Override
    protected void initData() {
    }

    public String getUMPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Shows (true) or closes (false) the screen's non-cancelable loading dialog.
     */
    public void showLoadingDialog(boolean show) {
        showLoading(show);
    }
}
