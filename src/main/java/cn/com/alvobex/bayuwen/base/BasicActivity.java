/*
 * Base for full-screen activities without a title bar. onCreate registers the activity with
 * ActivityStack, sets the layout from getLayoutId, lets initBase bind views and cache context
 * fields, then runs the subclass hooks initViews, initData and loadData in that order. onDestroy
 * removes the activity from the stack. onPause and onResume report the session to MobclickAgent,
 * and also report the page when getPageName is non-empty.
 */
package cn.com.alvobex.bayuwen.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.MyApplication;

import com.umeng.analytics.MobclickAgent;

import uniform.custom.cache.ActivityStack;

import java.util.HashMap;

public abstract class BasicActivity extends AppCompatActivity {

    /**
     * These public fields stay null until initBase runs inside onCreate, so subclasses can use
     * them only from the init hooks onward.
     */
    public Activity activity;
    public Context appContext;
    public MyApplication app;
    public Resources resources;
    public HashMap<String, String> values;

    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // The decor view's token belongs to the whole window, so this closes the keyboard
        // whichever view in the window has focus; flag 0 adds no extra hide conditions.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                                   0);
    }

    public void initBase() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Hides the status bar for this window; the action bar was hidden just above, so the
        // layout fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        values = new HashMap<>();
        // Binding needs the content view to exist, which is why onCreate calls setContentView
        // before initBase.
        ButterKnife.bind(this);
        activity = this;
        appContext = this.getApplicationContext();
        app = ((MyApplication) getApplication());
        resources = getResources();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    public abstract void loadData();

    public abstract void onClick(View v);

    public abstract String getPageName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance();
        ActivityStack.getInstance().pushActivity(this);
        // The layout must be set before initBase and the hooks, because binding and initViews look
        // up views in it.
        setContentView(getLayoutId());
        initBase();
        initViews();
        initData();
        loadData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance();
        ActivityStack.getInstance().finishActivity(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // TextUtils.isEmpty is true for both null and "", so a page without a name only sends the
        // session-level pause.
        if (!TextUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageEnd(getPageName());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The orientation is locked to portrait before each resume, so a subclass cannot keep
        // landscape across a pause.
        super.onResume();
        if (!TextUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageStart(getPageName());
        }
        MobclickAgent.onResume(this);
    }
}
